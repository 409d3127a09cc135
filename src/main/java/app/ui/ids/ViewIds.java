/*
 * Gives readable names to fixed int identifiers so other code can refer to them by name rather
 * than by number; the class holds only public static final constants and no logic or state. Each
 * is a compile-time constant, so it can serve as a switch case label, and its value is copied into
 * every class that uses it, meaning a changed value only reaches callers that are recompiled.
 * Sorted by the character codes of their names, the constants have strictly rising values, and no
 * two share one.
 */
package app.ui.ids;

/**
 * Values span 2131230724 (NO_DEBUG) to 2131231526 (xlistview_header_time), all below the lowest
 * DrawableIds value of 2131492876, so an int from one class never equals a constant of the other.
 */
public final class ViewIds {

  /**
   * The five views are not numbered in step: fifthView 2131230964 is lowest, then firstView
   * 2131230988, forthView 2131231006, secondView 2131231306 and thirdView 2131231424, which is the
   * character order of their names, so a slot index must be mapped to its own constant rather than
   * added to firstView.
   */
  public static final int firstView = 2131230988;
  public static final int secondView = 2131231306;
  public static final int thirdView = 2131231424;
  public static final int forthView = 2131231006;
  public static final int fifthView = 2131230964;
  /**
   * noteFlag 2131231175, materialFlag 2131231111 and chatFlag 2131230863 have no common spacing,
   * so code telling them apart has to compare against each constant.
   */
  public static final int noteFlag = 2131231175;
  public static final int materialFlag = 2131231111;
  public static final int chatFlag = 2131230863;
  public static final int localView = 2131231097;
  public static final int openGLTextureView = 2131231197;
  public static final int modifyName = 2131231152;
  public static final int signIn = 2131231349;
  public static final int handUp = 2131231024;
  public static final int switchCamera = 2131231390;
  public static final int outward = 2131231207;
  public static final int dropCall = 2131230942;
  /**
   * Item and layout pairs have no fixed offset: noteSignLay is noteSign plus 1, materialUploadLay
   * is materialUpload plus 2, and chatLay is 2 below chatPoint, so neither id of a pair can be
   * derived from the other.
   */
  public static final int noteSign = 2131231180;
  public static final int noteSignLay = 2131231181;
  public static final int chatPoint = 2131230869;
  public static final int chatLay = 2131230867;
  public static final int materialUpload = 2131231119;
  public static final int materialUploadLay = 2131231121;
  public static final int conferencePerson = 2131230887;
  public static final int personProgress = 2131231228;
  public static final int persons = 2131231230;
  public static final int content = 2131230890;
  public static final int errLay = 2131230957;
  /**
   * errLay 2131230957 and err_lay 2131230958 are separate constants one apart; using one where the
   * other is meant compiles without error but addresses a different id.
   */
  public static final int err_lay = 2131230958;
  public static final int dialogClose = 2131230915;
  public static final int bottomLay = 2131230822;
  /**
   * topLay 2131231451 sits between top 2131231450 and topPanel 2131231452 declared further down,
   * just as bottomLay 2131230822 lies between bottom and bounce, so both runs of constants share
   * one number sequence.
   */
  public static final int topLay = 2131231451;
  public static final int judgeGroup = 2131231066;
  public static final int micState = 2131231150;
  public static final int judgeConstraintLayout = 2131231065;
  public static final int discipline = 2131230923;
  /**
   * The discipline ids rise as discipline 2131230923, disciplineItem 2131230924,
   * disciplineTitleLay 2131230926 and discipline_Progress 2131230927, which follows character
   * order rather than the listed order.
   */
  public static final int discipline_Progress = 2131230927;
  public static final int disciplineTitleLay = 2131230926;
  public static final int disciplineItem = 2131230924;
  public static final int chat = 2131230861;
  /**
   * title1 2131231435 and title1Layout 2131231436 follow title 2131231434 further down, because
   * the digit 1 sorts before the capital D of titleDividerNoCustom at 2131231441.
   */
  public static final int title1 = 2131231435;
  public static final int title1Layout = 2131231436;
  public static final int content_lay = 2131230895;
  public static final int content_scroll = 2131230896;
  public static final int reportBtn = 2131231273;
  public static final int otherGroup = 2131231201;
  public static final int otherConstraintLayout = 2131231198;
  /**
   * otherOne to otherSix do not rise with their count: otherFour is 2131231200, otherOne
   * 2131231202, otherThree 2131231204 and otherTwo 2131231205, so a loop over the six needs an
   * array of these constants, not an offset from otherOne.
   */
  public static final int otherOne = 2131231202;
  public static final int otherTwo = 2131231205;
  public static final int otherThree = 2131231204;
  public static final int otherFour = 2131231200;
  public static final int otherFive = 2131231199;
  public static final int otherSix = 2131231203;
  public static final int img1 = 2131231052;
  /**
   * tv0 to tv3 are consecutive, 2131231457 to 2131231460, so tv0 plus 2 equals tv2, but that holds
   * only while these four values stay as listed.
   */
  public static final int tv0 = 2131231457;
  public static final int tv1 = 2131231458;
  public static final int tv2 = 2131231459;
  public static final int tv3 = 2131231460;
  public static final int pauseLay = 2131231216;
  /**
   * The video ids rise in name order from videoBefore 2131231492 to videoState 2131231501;
   * 2131231495 and 2131231500 lie inside that span but belong to no constant.
   */
  public static final int videoState = 2131231501;
  public static final int videoPager = 2131231497;
  public static final int videoPerson = 2131231498;
  public static final int videoNext = 2131231496;
  public static final int videoBefore = 2131231492;
  public static final int videoDesLay = 2131231494;
  public static final int videoDes = 2131231493;
  public static final int videoPersonDel = 2131231499;
  /**
   * loadingTxt is one above loadingPg at 2131231094, because Pg sorts before Txt.
   */
  public static final int loadingTxt = 2131231095;
  public static final int loadingPg = 2131231094;
  public static final int seriesCase = 2131231320;

  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS are consecutive from 2131230726, and NO_DEBUG at
   * 2131230724 is the lowest value in the class; as plain ints they form no type-checked set, so
   * any int compiles where one of them is expected.
   */
  public static final int SHOW_ALL = 2131230726;
  public static final int SHOW_PATH = 2131230727;
  public static final int SHOW_PROGRESS = 2131230728;
  public static final int NO_DEBUG = 2131230724;

  /**
   * From here to the end each value is higher than the one before, so listed order matches numeric
   * order; gaps such as 2131230764 to 2131230769, between accessibility_custom_action_9 and
   * action_bar, belong to no constant.
   */
  public static final int accelerate = 2131230730;
  public static final int accessibility_action_clickable_span = 2131230731;
  /**
   * The numbering follows text order of the names: _0 is 2131230732, _1 is 2131230733, _10 is
   * 2131230734 and _2 only comes at 2131230744, so action n cannot be found by adding n to _0.
   */
  public static final int accessibility_custom_action_0 = 2131230732;
  public static final int accessibility_custom_action_1 = 2131230733;
  public static final int accessibility_custom_action_10 = 2131230734;
  public static final int accessibility_custom_action_11 = 2131230735;
  public static final int accessibility_custom_action_12 = 2131230736;
  public static final int accessibility_custom_action_13 = 2131230737;
  public static final int accessibility_custom_action_14 = 2131230738;
  public static final int accessibility_custom_action_15 = 2131230739;
  public static final int accessibility_custom_action_16 = 2131230740;
  public static final int accessibility_custom_action_17 = 2131230741;
  public static final int accessibility_custom_action_18 = 2131230742;
  public static final int accessibility_custom_action_19 = 2131230743;
  public static final int accessibility_custom_action_2 = 2131230744;
  public static final int accessibility_custom_action_20 = 2131230745;
  public static final int accessibility_custom_action_21 = 2131230746;
  public static final int accessibility_custom_action_22 = 2131230747;
  public static final int accessibility_custom_action_23 = 2131230748;
  public static final int accessibility_custom_action_24 = 2131230749;
  public static final int accessibility_custom_action_25 = 2131230750;
  public static final int accessibility_custom_action_26 = 2131230751;
  public static final int accessibility_custom_action_27 = 2131230752;
  public static final int accessibility_custom_action_28 = 2131230753;
  public static final int accessibility_custom_action_29 = 2131230754;
  public static final int accessibility_custom_action_3 = 2131230755;
  public static final int accessibility_custom_action_30 = 2131230756;
  public static final int accessibility_custom_action_31 = 2131230757;
  public static final int accessibility_custom_action_4 = 2131230758;
  public static final int accessibility_custom_action_5 = 2131230759;
  public static final int accessibility_custom_action_6 = 2131230760;
  public static final int accessibility_custom_action_7 = 2131230761;
  public static final int accessibility_custom_action_8 = 2131230762;
  public static final int accessibility_custom_action_9 = 2131230763;
  /**
   * action_bar through activity_chooser_view_content form an unbroken run from 2131230770 to
   * 2131230788, nineteen constants for nineteen values.
   */
  public static final int action_bar = 2131230770;
  public static final int action_bar_activity_content = 2131230771;
  public static final int action_bar_container = 2131230772;
  public static final int action_bar_root = 2131230773;
  public static final int action_bar_spinner = 2131230774;
  public static final int action_bar_subtitle = 2131230775;
  public static final int action_bar_title = 2131230776;
  public static final int action_container = 2131230777;
  public static final int action_context_bar = 2131230778;
  public static final int action_divider = 2131230779;
  public static final int action_image = 2131230780;
  public static final int action_menu_divider = 2131230781;
  public static final int action_menu_presenter = 2131230782;
  public static final int action_mode_bar = 2131230783;
  public static final int action_mode_bar_stub = 2131230784;
  public static final int action_mode_close_button = 2131230785;
  public static final int action_text = 2131230786;
  public static final int actions = 2131230787;
  public static final int activity_chooser_view_content = 2131230788;
  public static final int add = 2131230789;
  public static final int alertContent = 2131230797;
  public static final int alertTitle = 2131230798;
  public static final int aligned = 2131230799;
  public static final int animateToEnd = 2131230804;
  public static final int animateToStart = 2131230805;
  public static final int asConfigured = 2131230806;
  public static final int async = 2131230807;
  public static final int autoComplete = 2131230809;
  public static final int autoCompleteToEnd = 2131230810;
  public static final int autoCompleteToStart = 2131230811;
  public static final int baseline = 2131230815;
  public static final int blocking = 2131230820;
  /**
   * bottom 2131230821 and bounce 2131230823 leave 2131230822 free for bottomLay, declared in the
   * first run.
   */
  public static final int bottom = 2131230821;
  public static final int bounce = 2131230823;
  public static final int buttonPanel = 2131230827;
  public static final int cancel = 2131230829;
  public static final int center = 2131230855;
  public static final int chain = 2131230859;
  public static final int checkbox = 2131230875;
  public static final int checked = 2131230877;
  public static final int chronometer = 2131230878;
  public static final int contentPanel = 2131230893;
  public static final int cos = 2131230897;
  public static final int custom = 2131230900;
  public static final int customPanel = 2131230901;
  public static final int decelerate = 2131230903;
  public static final int decelerateAndComplete = 2131230904;
  public static final int decor_content_parent = 2131230905;
  public static final int default_activity_button = 2131230906;
  public static final int deltaRelative = 2131230909;
  public static final int dialog_button = 2131230916;
  public static final int dragDown = 2131230936;
  public static final int dragEnd = 2131230937;
  public static final int dragLeft = 2131230938;
  public static final int dragRight = 2131230939;
  public static final int dragStart = 2131230940;
  public static final int dragUp = 2131230941;
  public static final int easeIn = 2131230943;
  public static final int easeInOut = 2131230944;
  public static final int easeOut = 2131230945;
  public static final int edit_query = 2131230948;
  public static final int end = 2131230955;
  public static final int expand_activities_button = 2131230959;
  public static final int expanded_menu = 2131230960;
  public static final int flip = 2131231003;
  public static final int forever = 2131231005;
  public static final int fragment_container_view_tag = 2131231013;
  public static final int glide_custom_view_target_tag = 2131231017;
  public static final int gone = 2131231018;
  public static final int group_divider = 2131231021;
  public static final int home = 2131231026;
  public static final int honorRequest = 2131231029;
  public static final int icon = 2131231031;
  public static final int icon_group = 2131231037;
  public static final int ignore = 2131231046;
  public static final int ignoreRequest = 2131231047;
  public static final int image = 2131231048;
  public static final int info = 2131231054;
  public static final int invisible = 2131231055;
  public static final int italic = 2131231057;
  public static final int item_touch_helper_previous_elevation = 2131231062;
  public static final int jumpToEnd = 2131231068;
  public static final int jumpToStart = 2131231069;
  public static final int layout = 2131231074;
  public static final int left = 2131231077;
  public static final int line = 2131231082;
  public static final int line1 = 2131231083;
  public static final int line3 = 2131231085;
  public static final int linear = 2131231088;
  public static final int listMode = 2131231089;
  public static final int list_item = 2131231090;
  public static final int literal = 2131231091;
  /**
   * md_button_layout through md_title_layout fill 2131231123 to 2131231138 without a gap, sixteen
   * constants for sixteen values.
   */
  public static final int md_button_layout = 2131231123;
  public static final int md_button_negative = 2131231124;
  public static final int md_button_neutral = 2131231125;
  public static final int md_button_positive = 2131231126;
  public static final int md_checkbox_prompt = 2131231127;
  public static final int md_content_layout = 2131231128;
  public static final int md_control = 2131231129;
  public static final int md_icon_title = 2131231130;
  public static final int md_recyclerview_content = 2131231131;
  public static final int md_root = 2131231132;
  public static final int md_scrollview_content = 2131231133;
  public static final int md_scrollview_frame_content = 2131231134;
  public static final int md_text_message = 2131231135;
  public static final int md_text_title = 2131231136;
  public static final int md_title = 2131231137;
  public static final int md_title_layout = 2131231138;
  /**
   * message here is 2131231144 while DrawableIds.message is 2131492961, so code that imports both
   * statically must qualify each use.
   */
  public static final int message = 2131231144;
  public static final int middle = 2131231151;
  public static final int motion_base = 2131231153;
  public static final int multiply = 2131231154;
  public static final int none = 2131231163;
  public static final int normal = 2131231169;
  public static final int notification_background = 2131231183;
  public static final int notification_main_column = 2131231184;
  public static final int notification_main_column_container = 2131231185;
  public static final int off = 2131231191;
  public static final int on = 2131231192;
  public static final int packed = 2131231208;
  public static final int parent = 2131231210;
  public static final int parentPanel = 2131231211;
  public static final int parentRelative = 2131231212;
  public static final int path = 2131231214;
  public static final int pathRelative = 2131231215;
  public static final int percent = 2131231222;
  public static final int position = 2131231241;
  public static final int postLayout = 2131231242;
  public static final int progress_circular = 2131231243;
  public static final int progress_horizontal = 2131231244;
  public static final int radio = 2131231259;
  public static final int rectangles = 2131231261;
  public static final int reverseSawtooth = 2131231276;
  public static final int right = 2131231277;
  public static final int right_icon = 2131231280;
  public static final int right_side = 2131231281;
  public static final int sawtooth = 2131231283;
  public static final int screen = 2131231284;
  public static final int scrollIndicatorDown = 2131231286;
  public static final int scrollIndicatorUp = 2131231287;
  public static final int scrollView = 2131231289;
  /**
   * The search_ constants are consecutive, ten values from 2131231295 to 2131231304, and
   * secondView at 2131231306 falls just after them.
   */
  public static final int search_badge = 2131231295;
  public static final int search_bar = 2131231296;
  public static final int search_button = 2131231297;
  public static final int search_close_btn = 2131231298;
  public static final int search_edit_frame = 2131231299;
  public static final int search_go_btn = 2131231300;
  public static final int search_mag_icon = 2131231301;
  public static final int search_plate = 2131231302;
  public static final int search_src_text = 2131231303;
  public static final int search_voice_btn = 2131231304;
  public static final int select_dialog_listview = 2131231318;
  public static final int shortcut = 2131231340;
  public static final int sin = 2131231355;
  public static final int spacer = 2131231360;
  public static final int special_effects_controller_view_tag = 2131231361;
  public static final int spline = 2131231362;
  public static final int split_action_bar = 2131231363;
  public static final int spread = 2131231364;
  public static final int spread_inside = 2131231365;
  public static final int square = 2131231366;
  public static final int src_atop = 2131231367;
  public static final int src_in = 2131231368;
  public static final int src_over = 2131231369;
  public static final int standard = 2131231370;
  public static final int start = 2131231371;
  public static final int startHorizontal = 2131231372;
  public static final int startVertical = 2131231374;
  public static final int staticLayout = 2131231379;
  public static final int staticPostLayout = 2131231380;
  public static final int stop = 2131231382;
  public static final int submenuarrow = 2131231383;
  public static final int submit_area = 2131231386;
  public static final int sure = 2131231389;
  public static final int tabMode = 2131231392;
  /**
   * The tag_ constants are consecutive, thirteen values from 2131231397 to 2131231409.
   */
  public static final int tag_accessibility_actions = 2131231397;
  public static final int tag_accessibility_clickable_spans = 2131231398;
  public static final int tag_accessibility_heading = 2131231399;
  public static final int tag_accessibility_pane_title = 2131231400;
  public static final int tag_on_apply_window_listener = 2131231401;
  public static final int tag_on_receive_content_listener = 2131231402;
  public static final int tag_on_receive_content_mime_types = 2131231403;
  public static final int tag_screen_reader_focusable = 2131231404;
  public static final int tag_state_description = 2131231405;
  public static final int tag_transition_group = 2131231406;
  public static final int tag_unhandled_key_event_manager = 2131231407;
  public static final int tag_unhandled_key_listeners = 2131231408;
  public static final int tag_window_insets_animation_callback = 2131231409;
  /**
   * text to textSpacerNoTitle run from 2131231420 to 2131231423, and thirdView from the first run
   * takes the next value, 2131231424.
   */
  public static final int text = 2131231420;
  public static final int text2 = 2131231421;
  public static final int textSpacerNoButtons = 2131231422;
  public static final int textSpacerNoTitle = 2131231423;
  public static final int time = 2131231431;
  public static final int title = 2131231434;
  public static final int titleDividerNoCustom = 2131231441;
  public static final int title_template = 2131231443;
  public static final int toast_icon = 2131231446;
  public static final int toast_root = 2131231447;
  public static final int toast_text = 2131231448;
  public static final int top = 2131231450;
  public static final int topPanel = 2131231452;
  public static final int triangle = 2131231455;
  public static final int unchecked = 2131231471;
  public static final int uniform = 2131231472;
  public static final int up = 2131231473;
  public static final int upper = 2131231486;
  /**
   * viewScreen 2131231504 comes before view_tree_lifecycle_owner 2131231505 because a capital S
   * has a lower character code than an underscore; the same rule puts err_lay after errLay.
   */
  public static final int viewScreen = 2131231504;
  public static final int view_tree_lifecycle_owner = 2131231505;
  public static final int view_tree_saved_state_registry_owner = 2131231506;
  public static final int view_tree_view_model_store_owner = 2131231507;
  public static final int visible = 2131231508;
  public static final int visible_removing_fragment_view_tag = 2131231509;
  public static final int wrap = 2131231515;
  public static final int wrap_content = 2131231516;
  /**
   * The xlistview constants are consecutive from 2131231517 up to xlistview_header_time at
   * 2131231526, the highest value in the class.
   */
  public static final int xlistview_footer_content = 2131231517;
  public static final int xlistview_footer_hint_textview = 2131231518;
  public static final int xlistview_footer_progressbar = 2131231519;
  public static final int xlistview_header_arrow = 2131231520;
  public static final int xlistview_header_content = 2131231521;
  public static final int xlistview_header_hint_textview = 2131231522;
  public static final int xlistview_header_last_time_hint = 2131231523;
  public static final int xlistview_header_progressbar = 2131231524;
  public static final int xlistview_header_text = 2131231525;
  public static final int xlistview_header_time = 2131231526;
}
