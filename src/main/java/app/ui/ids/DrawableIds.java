/*
 * Gives readable names to fixed int identifiers so other code can refer to them by name. It holds
 * only public static final constants. Each is a compile-time constant that is copied into every
 * class using it, so a changed value reaches only callers that are recompiled.
 */
package app.ui.ids;

/**
 * Values run from 2131492876 (hang_up) to 2131492991 (video_persons), and no two are equal; sorted
 * by the character codes of their names, the constants have rising values.
 */
public final class DrawableIds {
  public static final int icon_outword = 2131492921;
  public static final int icon_sign_in = 2131492939;
  public static final int icon_modify_name = 2131492915;
  public static final int icon_receiver = 2131492926;
  public static final int icon_headset = 2131492907;
  public static final int hang_up = 2131492876;
  public static final int icon_hand_up = 2131492906;
  public static final int icon_onpause = 2131492920;
  public static final int switch_camera = 2131492983;
  public static final int icon_suggest = 2131492942;
  public static final int message = 2131492961;
  public static final int temp_closed = 2131492984;
  public static final int series_case = 2131492980;
  /**
   * mic1 to mic12 follow that name order, not their numbers: mic1 is 2131492962, mic10 is
   * 2131492963 and mic2 is 2131492966, so a level has to be mapped to its own constant rather than
   * computed as mic1 plus an offset.
   */
  public static final int mic1 = 2131492962;
  public static final int mic2 = 2131492966;
  public static final int mic3 = 2131492967;
  public static final int mic4 = 2131492968;
  public static final int mic5 = 2131492969;
  public static final int mic6 = 2131492970;
  public static final int mic7 = 2131492971;
  public static final int mic8 = 2131492972;
  public static final int mic9 = 2131492973;
  public static final int mic10 = 2131492963;
  public static final int mic11 = 2131492964;
  public static final int mic12 = 2131492965;
  public static final int pull_listview_arrow = 2131492979;
  public static final int person_video_normal = 2131492978;
  public static final int person_video_close = 2131492977;
  public static final int person_mic_normal = 2131492976;
  public static final int person_mic_close = 2131492975;
  public static final int video_persons = 2131492991;
  public static final int video_del = 2131492988;
  public static final int video_before = 2131492987;
  public static final int video_next = 2131492990;
  public static final int material_update = 2131492959;
  public static final int mic_shutdown = 2131492974;
  public static final int sign_note = 2131492982;
  public static final int video_item_bg = 2131492989;
}
