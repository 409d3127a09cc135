/*
 * A plain bean with public fields plus matching getters and setters, so it can be filled either by
 * field or by property.
 */
package app.meeting.api;

/** One server the app can use: its API, socket and speech-recognition addresses. */
public class ServerEntry {
    public String url;
    public String socket;
    public String rhVoice;
    /**
     * Nothing here sets this flag, so it stays false until setUsed or a direct write changes it.
     */
    public boolean used;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getSocket() { return socket; }
    public void setSocket(String socket) { this.socket = socket; }
    public String getRhVoice() { return rhVoice; }
    public void setRhVoice(String rhVoice) { this.rhVoice = rhVoice; }
    public boolean isUsed() { return used; }
    public void setUsed(boolean used) { this.used = used; }
}
