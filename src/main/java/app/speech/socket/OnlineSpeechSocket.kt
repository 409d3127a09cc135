package app.speech.socket

/** Speech recognition for online hearings. */
class OnlineSpeechSocket : BaseSpeechSocket("online")
