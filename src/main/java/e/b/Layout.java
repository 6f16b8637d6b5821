/*
 * Maps layout-named entries to int constants that share the high half 0x7f0c. This differs from
 * the 0x7f07 of Drawable and the 0x7f11 of Strings, so no value here equals one in those classes.
 * Values rise with the sort order of the names, and as compile-time constants they are inlined
 * into the code that reads them when that code is compiled.
 */
package e.b;

public final class Layout {
    /**
     * The table starts at low half zero and has no gaps through 0x7f0c001b, so for the first 28
     * entries the low half equals the field's position counted from zero at the top.
     */
    public static final int abc_action_bar_title_item = 0x7f0c0000;
    public static final int abc_action_bar_up_container = 0x7f0c0001;
    public static final int abc_action_menu_item_layout = 0x7f0c0002;
    public static final int abc_action_menu_layout = 0x7f0c0003;
    public static final int abc_action_mode_bar = 0x7f0c0004;
    public static final int abc_action_mode_close_item_material = 0x7f0c0005;
    public static final int abc_activity_chooser_view = 0x7f0c0006;
    public static final int abc_activity_chooser_view_list_item = 0x7f0c0007;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0c0008;
    public static final int abc_alert_dialog_material = 0x7f0c0009;
    public static final int abc_alert_dialog_title_material = 0x7f0c000a;
    public static final int abc_cascading_menu_item_layout = 0x7f0c000b;
    public static final int abc_dialog_title_material = 0x7f0c000c;
    public static final int abc_expanded_menu_layout = 0x7f0c000d;
    public static final int abc_list_menu_item_checkbox = 0x7f0c000e;
    public static final int abc_list_menu_item_icon = 0x7f0c000f;
    public static final int abc_list_menu_item_layout = 0x7f0c0010;
    public static final int abc_list_menu_item_radio = 0x7f0c0011;
    public static final int abc_popup_menu_header_item_layout = 0x7f0c0012;
    public static final int abc_popup_menu_item_layout = 0x7f0c0013;
    public static final int abc_screen_content_include = 0x7f0c0014;
    public static final int abc_screen_simple = 0x7f0c0015;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0016;
    public static final int abc_screen_toolbar = 0x7f0c0017;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0018;
    public static final int abc_search_view = 0x7f0c0019;
    public static final int abc_select_dialog_material = 0x7f0c001a;
    public static final int abc_tooltip = 0x7f0c001b;
    /**
     * After abc_tooltip the low half jumps from 0x1b to 0x27. Further jumps follow (0x27 to 0x5f,
     * 0x60 to 0x67, 0x68 to 0x6c, 0x70 to 0x72), so past this point a field's position no longer
     * gives its value.
     */
    public static final int custom_dialog = 0x7f0c0027;
    public static final int notification_action = 0x7f0c005f;
    public static final int notification_action_tombstone = 0x7f0c0060;
    public static final int notification_template_custom_big = 0x7f0c0067;
    public static final int notification_template_icon_group = 0x7f0c0068;
    public static final int notification_template_part_chronometer = 0x7f0c006c;
    public static final int notification_template_part_time = 0x7f0c006d;
    public static final int select_dialog_item_material = 0x7f0c006e;
    public static final int select_dialog_multichoice_material = 0x7f0c006f;
    public static final int select_dialog_singlechoice_material = 0x7f0c0070;
    public static final int support_simple_spinner_dropdown_item = 0x7f0c0072;
}
