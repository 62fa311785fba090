/*
 * Holds view ID constants copied one-to-one from R.id, for findViewById and other lookups that
 * take an int ID. Blank lines split the fields into groups. The first group holds chat, emoticon
 * and sticker views, then come generic IDs such as action0 and chronometer, an unsorted block,
 * seven display-option names, a single tag ID, and finally a long list sorted by name. The class
 * has no methods and every field is final, so all it does is map names to IDs. An ID listed here
 * does not mean the inflated layout contains that view; findViewById returns null for an ID
 * missing from the hierarchy.
 */
package com.zalbenex.emoticon;

public final class  IdRes {
	    /**
	     * This first block is sorted by name except for add_stickers, which is added at its end.
	     */
	    public static final int box_view = R.id.box_view;
	    public static final int chat_bar = R.id.chat_bar;
	    public static final int chat_tool_box = R.id.chat_tool_box;
	    public static final int edit = R.id.edit;
	    public static final int emo_pic = R.id.emo_pic;
	    public static final int emo_txt = R.id.emo_txt;
	    public static final int emoji2chat_button = R.id.emoji2chat_button;
	    public static final int emoji_button = R.id.emoji_button;
	    public static final int emotionIndicator = R.id.emotionIndicator;
	    public static final int emotionViewPager = R.id.emotionViewPager;
	    public static final int emotion_view = R.id.emotion_view;
	    /**
	     * et_chat_input here and et_eva_input further down are distinct IDs, so a lookup for one
	     * never returns the view that holds the other.
	     */
	    public static final int et_chat_input = R.id.et_chat_input;
	    public static final int face_view = R.id.face_view;
	    public static final int gridview = R.id.gridview;
	    public static final int input_chat_container = R.id.input_chat_container;
	    public static final int input_container = R.id.input_container;
	    public static final int ll = R.id.ll;
	    public static final int pic_view = R.id.pic_view;
	    public static final int popview = R.id.popview;
	    public static final int root = R.id.root;
	    public static final int stickers_slider = R.id.stickers_slider;
	    public static final int stickers_slider_container = R.id.stickers_slider_container;
	    public static final int tool_bg = R.id.tool_bg;
	    public static final int tool_img = R.id.tool_img;
	    public static final int tool_text = R.id.tool_text;
	    public static final int view_pager = R.id.view_pager;
	    public static final int add_stickers = R.id.add_stickers;
	    /**
	     * Short generic names such as text, title and icon resolve to one shared int in R.id. The
	     * same ID in different layouts is still a single value, and the lookup root decides which
	     * view is found.
	     */
	    public static final int action_divider = R.id.action_divider;
	    public static final int action0 = R.id.action0;
	    public static final int chronometer = R.id.chronometer;
	    public static final int icon = R.id.icon;
	    public static final int info = R.id.info;
	    public static final int line1 = R.id.line1;
	    public static final int line3 = R.id.line3;
	    public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
	    public static final int text = R.id.text;
	    public static final int text2 = R.id.text2;
	    public static final int time = R.id.time;
	    public static final int title = R.id.title;

	        /**
	         * Eleven IDs in no sorted order, from normal through up; home and up come last.
	         */
	        public static final int normal = R.id.normal;
	        public static final int decor_content_parent = R.id.decor_content_parent;
	        public static final int fgv = R.id.fgv;
	        public static final int expand_activities_button = R.id.expand_activities_button;
	        public static final int image = R.id.image;
	        public static final int default_activity_button = R.id.default_activity_button;
	        public static final int list_item = R.id.list_item;
	        public static final int action_bar_activity_content = R.id.action_bar_activity_content;
	        public static final int action_bar_spinner = R.id.action_bar_spinner;
	        public static final int home = R.id.home;
	        public static final int up = R.id.up;

	        /**
	         * Seven IDs named after action bar display and navigation options, kept together but
	         * not sorted.
	         */
	        public static final int split_action_bar = R.id.split_action_bar;
	        public static final int homeAsUp = R.id.homeAsUp;
	        public static final int useLogo = R.id.useLogo;
	        public static final int showHome = R.id.showHome;
	        public static final int showTitle = R.id.showTitle;
	        public static final int tabMode = R.id.tabMode;
	        public static final int listMode = R.id.listMode;

	        /**
	         * tag_image stands alone. An ID like this can key View.setTag(int, Object) and
	         * getTag(int), which require a resource ID as the key.
	         */
	        public static final int tag_image = R.id.tag_image;

	        /**
	         * The remaining IDs are sorted by name. For example, alertTitle sorts before always
	         * because e comes before w.
	         */
	        public static final int action_bar = R.id.action_bar;
	        public static final int action_bar_container = R.id.action_bar_container;
	        public static final int action_bar_root = R.id.action_bar_root;
	        public static final int action_bar_subtitle = R.id.action_bar_subtitle;
	        public static final int action_bar_title = R.id.action_bar_title;
	        public static final int action_context_bar = R.id.action_context_bar;
	        public static final int action_menu_divider = R.id.action_menu_divider;
	        public static final int action_menu_presenter = R.id.action_menu_presenter;
	        public static final int action_mode_bar = R.id.action_mode_bar;
	        public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
	        public static final int action_mode_close_button = R.id.action_mode_close_button;
	        public static final int action_settings = R.id.action_settings;
	        public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
	        public static final int alertTitle = R.id.alertTitle;
	        public static final int always = R.id.always;
	        public static final int beginning = R.id.beginning;
	        /**
	         * btn_chat_send_pic2 sorts ahead of buttonPanel because t comes before u at the second
	         * letter.
	         */
	        public static final int btn_chat_send_pic2 = R.id.btn_chat_send_pic2;
	        public static final int buttonPanel = R.id.buttonPanel;
	        public static final int cancel_action = R.id.cancel_action;
	        public static final int center = R.id.center;
	        public static final int centerCrop = R.id.centerCrop;
	        public static final int centerInside = R.id.centerInside;
	        public static final int checkbox = R.id.checkbox;
	        public static final int collapseActionView = R.id.collapseActionView;
	        public static final int contentPanel = R.id.contentPanel;
	        public static final int custom = R.id.custom;
	        public static final int customPanel = R.id.customPanel;
	        public static final int disableHome = R.id.disableHome;
	        public static final int edit_query = R.id.edit_query;
	        public static final int emotionLinearLayout = R.id.emotionLinearLayout;
	        public static final int end = R.id.end;
	        public static final int end_padder = R.id.end_padder;
	        /**
	         * et_eva_input and input_eva_container parallel et_chat_input and input_chat_container
	         * from the first block, but they are separate IDs.
	         */
	        public static final int et_eva_input = R.id.et_eva_input;
	        public static final int expanded_menu = R.id.expanded_menu;
	        public static final int fitCenter = R.id.fitCenter;
	        public static final int fitEnd = R.id.fitEnd;
	        public static final int fitStart = R.id.fitStart;
	        public static final int fitXY = R.id.fitXY;
	        public static final int focusCrop = R.id.focusCrop;
	        public static final int ifRoom = R.id.ifRoom;
	        public static final int image_view = R.id.image_view;
	        public static final int input_eva_container = R.id.input_eva_container;
	        public static final int iv_qrcode = R.id.iv_qrcode;
	        public static final int list_view = R.id.list_view;
	        public static final int media_actions = R.id.media_actions;
	        public static final int middle = R.id.middle;
	        public static final int multiply = R.id.multiply;
	        public static final int never = R.id.never;
	        public static final int none = R.id.none;
	        public static final int parentPanel = R.id.parentPanel;
	        public static final int progress_circular = R.id.progress_circular;
	        public static final int progress_horizontal = R.id.progress_horizontal;
	        public static final int radio = R.id.radio;
	        public static final int screen = R.id.screen;
	        public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
	        public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
	        public static final int scrollView = R.id.scrollView;
	        public static final int search_badge = R.id.search_badge;
	        public static final int search_bar = R.id.search_bar;
	        public static final int search_button = R.id.search_button;
	        public static final int search_close_btn = R.id.search_close_btn;
	        public static final int search_edit_frame = R.id.search_edit_frame;
	        public static final int search_go_btn = R.id.search_go_btn;
	        public static final int search_mag_icon = R.id.search_mag_icon;
	        public static final int search_plate = R.id.search_plate;
	        public static final int search_src_text = R.id.search_src_text;
	        public static final int search_voice_btn = R.id.search_voice_btn;
	        public static final int select_dialog_listview = R.id.select_dialog_listview;
	        public static final int shortcut = R.id.shortcut;
	        public static final int showCustom = R.id.showCustom;
	        public static final int spacer = R.id.spacer;
	        public static final int src_atop = R.id.src_atop;
	        public static final int src_in = R.id.src_in;
	        public static final int src_over = R.id.src_over;
	        public static final int submit_area = R.id.submit_area;
	        public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
	        public static final int text_view = R.id.text_view;
	        public static final int title_template = R.id.title_template;
	        public static final int topPanel = R.id.topPanel;
	        public static final int tv_next_step = R.id.tv_next_step;
	        /**
	         * tv_toEVA keeps its mixed case because R.id field names match resource names exactly,
	         * so the casing must stay as it is.
	         */
	        public static final int tv_toEVA = R.id.tv_toEVA;
	        public static final int withText = R.id.withText;
	        /**
	         * wrap_content is a view ID here. It is unrelated to the layout size constant
	         * ViewGroup.LayoutParams.WRAP_CONTENT.
	         */
	        public static final int wrap_content = R.id.wrap_content;
	    
}
