/*
 * Lists drawable resource ids as int constants that must equal the values in the generated
 * R.drawable table. The platform looks up a drawable by this number, so a wrong value loads a
 * different image or fails with a not-found error. These are compile-time constants, so the
 * compiler copies each value into every class that reads it; after a value changes, those classes
 * must be recompiled or they keep the old number. The class has no state and no methods, so there
 * is no call order to follow.
 */
package app.resources2;

/** Drawable resource ids, matching `R.drawable`. */
public final class DrawableIds {
    /**
     * From here through zui_shadow_toolbar, declaration order follows ascending value. A new entry
     * placed by its value keeps that order; the final block of five breaks it.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080006;

    public static final int abc_action_bar_item_background_material = 0x7f080007;

    public static final int abc_btn_borderless_material = 0x7f080008;

    public static final int abc_btn_check_material = 0x7f080009;

    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000a;

    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000b;

    public static final int abc_btn_colored_material = 0x7f08000c;

    public static final int abc_btn_default_mtrl_shape = 0x7f08000d;

    public static final int abc_btn_radio_material = 0x7f08000e;

    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08000f;

    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080010;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080011;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080012;

    public static final int abc_cab_background_internal_bg = 0x7f080013;

    public static final int abc_cab_background_top_material = 0x7f080014;

    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080015;

    public static final int abc_control_background_material = 0x7f080016;

    public static final int abc_dialog_material_background = 0x7f080017;

    public static final int abc_edit_text_material = 0x7f080018;

    public static final int abc_ic_ab_back_material = 0x7f080019;

    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001a;

    public static final int abc_ic_clear_material = 0x7f08001b;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001c;

    public static final int abc_ic_go_search_api_material = 0x7f08001d;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001e;

    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08001f;

    public static final int abc_ic_menu_overflow_material = 0x7f080020;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080021;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080022;

    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080023;

    public static final int abc_ic_search_api_material = 0x7f080024;

    public static final int abc_ic_star_black_16dp = 0x7f080025;

    public static final int abc_ic_star_black_36dp = 0x7f080026;

    public static final int abc_ic_star_black_48dp = 0x7f080027;

    public static final int abc_ic_star_half_black_16dp = 0x7f080028;

    public static final int abc_ic_star_half_black_36dp = 0x7f080029;

    public static final int abc_ic_star_half_black_48dp = 0x7f08002a;

    public static final int abc_ic_voice_search_api_material = 0x7f08002b;

    public static final int abc_item_background_holo_dark = 0x7f08002c;

    public static final int abc_item_background_holo_light = 0x7f08002d;

    /**
     * The values skip 0x7f08002e here, so this class does not cover every id in its range. A value
     * missing from this list is not free to give to a new entry.
     */
    public static final int abc_list_divider_mtrl_alpha = 0x7f08002f;

    public static final int abc_list_focused_holo = 0x7f080030;

    public static final int abc_list_longpressed_holo = 0x7f080031;

    public static final int abc_list_pressed_holo_dark = 0x7f080032;

    public static final int abc_list_pressed_holo_light = 0x7f080033;

    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080034;

    public static final int abc_list_selector_background_transition_holo_light = 0x7f080035;

    public static final int abc_list_selector_disabled_holo_dark = 0x7f080036;

    public static final int abc_list_selector_disabled_holo_light = 0x7f080037;

    public static final int abc_list_selector_holo_dark = 0x7f080038;

    public static final int abc_list_selector_holo_light = 0x7f080039;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003a;

    public static final int abc_popup_background_mtrl_mult = 0x7f08003b;

    public static final int abc_ratingbar_indicator_material = 0x7f08003c;

    public static final int abc_ratingbar_material = 0x7f08003d;

    public static final int abc_ratingbar_small_material = 0x7f08003e;

    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003f;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080040;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080041;

    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080042;

    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080043;

    public static final int abc_seekbar_thumb_material = 0x7f080044;

    public static final int abc_seekbar_tick_mark_material = 0x7f080045;

    public static final int abc_seekbar_track_material = 0x7f080046;

    public static final int abc_spinner_mtrl_am_alpha = 0x7f080047;

    public static final int abc_spinner_textfield_background_material = 0x7f080048;

    public static final int abc_switch_thumb_material = 0x7f080049;

    public static final int abc_switch_track_mtrl_alpha = 0x7f08004a;

    public static final int abc_tab_indicator_material = 0x7f08004b;

    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004c;

    public static final int abc_text_cursor_material = 0x7f08004d;

    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004e;

    public static final int abc_text_select_handle_left_mtrl_light = 0x7f08004f;

    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080050;

    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080051;

    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080052;

    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080053;

    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080054;

    public static final int abc_textfield_default_mtrl_alpha = 0x7f080055;

    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080056;

    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080057;

    public static final int abc_textfield_search_material = 0x7f080058;

    public static final int abc_vector_test = 0x7f080059;

    /**
     * After 0x7f080059 the next value is 0x7f08005e, leaving four undeclared values in between.
     */
    public static final int avd_hide_password = 0x7f08005e;

    public static final int avd_show_password = 0x7f08005f;

    public static final int belvedere_fam_icon_add = 0x7f080063;

    public static final int belvedere_ic_camera = 0x7f080064;

    public static final int belvedere_ic_camera_black = 0x7f080065;

    public static final int belvedere_ic_check_bg = 0x7f080066;

    public static final int belvedere_ic_check_circle = 0x7f080067;

    public static final int belvedere_ic_close = 0x7f080068;

    public static final int belvedere_ic_collections = 0x7f080069;

    public static final int belvedere_ic_file = 0x7f08006a;

    public static final int belvedere_ic_image = 0x7f08006b;

    public static final int belvedere_round_corner_background = 0x7f08006c;

    public static final int belvedere_toolbar_shadow = 0x7f08006d;

    /**
     * The jump from 0x7f08006d to 0x7f0800dd leaves 111 values in between that are not declared
     * here.
     */
    public static final int design_bottom_navigation_item_background = 0x7f0800dd;

    public static final int design_fab_background = 0x7f0800de;

    public static final int design_ic_visibility = 0x7f0800df;

    public static final int design_ic_visibility_off = 0x7f0800e0;

    public static final int design_password_eye = 0x7f0800e1;

    public static final int design_snackbar_background = 0x7f0800e2;

    /**
     * The jump from 0x7f0800e2 to 0x7f0801d2 leaves 239 undeclared values. Callers cannot reach
     * those drawables through this class.
     */
    public static final int navigation_empty_icon = 0x7f0801d2;

    public static final int notification_action_background = 0x7f0801d9;

    public static final int notification_bg = 0x7f0801da;

    public static final int notification_bg_low = 0x7f0801db;

    public static final int notification_bg_low_normal = 0x7f0801dc;

    public static final int notification_bg_low_pressed = 0x7f0801dd;

    public static final int notification_bg_normal = 0x7f0801de;

    public static final int notification_bg_normal_pressed = 0x7f0801df;

    public static final int notification_icon_background = 0x7f0801e0;

    public static final int notification_template_icon_bg = 0x7f0801e1;

    public static final int notification_template_icon_low_bg = 0x7f0801e2;

    public static final int notification_tile_bg = 0x7f0801e3;

    public static final int notify_panel_notification_icon_bg = 0x7f0801e4;

    /**
     * After 0x7f0801e4 the next value is 0x7f080240, a gap of 91 undeclared values.
     */
    public static final int tooltip_frame_dark = 0x7f080240;

    public static final int tooltip_frame_light = 0x7f080241;

    /**
     * The jump from 0x7f080241 to 0x7f080279 leaves 55 values that this class does not declare
     * anywhere.
     */
    public static final int zs_contact_leave_message = 0x7f080279;

    public static final int zs_create_ticket_fab = 0x7f08027a;

    public static final int zs_help_conversations_icon_dark = 0x7f08027b;

    public static final int zs_help_conversations_icon_light = 0x7f08027c;

    /**
     * The value 0x7f08027d, between zs_help_conversations_icon_light and this entry, is declared
     * near the end of the class as zs_help_ic_expand_more, not here.
     */
    public static final int zs_help_ic_expand_more_black_24dp = 0x7f08027e;

    public static final int zs_help_ic_list_dark = 0x7f08027f;

    public static final int zs_help_ic_list_light = 0x7f080280;

    /**
     * The three values between 0x7f080280 and 0x7f080284, namely 0x7f080281, 0x7f080282 and
     * 0x7f080283, are declared in the final block as zs_help_separator, zs_ic_thumb_down and
     * zs_ic_thumb_up.
     */
    public static final int zs_request_attachment_actionview_badge = 0x7f080284;

    public static final int zs_request_attachment_carousel_button = 0x7f080285;

    public static final int zs_request_attachments_indicator_counter_background = 0x7f080286;

    public static final int zs_request_bubble_agent = 0x7f080287;

    public static final int zs_request_bubble_user = 0x7f080288;

    public static final int zs_request_carousel_remove_button = 0x7f080289;

    public static final int zs_request_conversations_disabled_menu_ic_add_attachments = 0x7f08028a;

    public static final int zs_request_conversations_disabled_menu_ic_send = 0x7f08028b;

    public static final int zs_request_dropshadow = 0x7f08028c;

    public static final int zs_request_ic_attach_file = 0x7f08028d;

    public static final int zs_request_ic_delete = 0x7f08028e;

    public static final int zs_request_ic_retry = 0x7f08028f;

    public static final int zs_request_ic_send = 0x7f080290;

    public static final int zs_request_icon_back = 0x7f080291;

    public static final int zs_request_input_shadow = 0x7f080292;

    /**
     * The value 0x7f080293, skipped between zs_request_input_shadow and this entry, is declared at
     * the end as zs_request_list_account_icon.
     */
    public static final int zs_request_list_empty_icon = 0x7f080294;

    public static final int zs_request_list_gray_circle = 0x7f080295;

    public static final int zs_request_toolbar_progress_bar = 0x7f080296;

    public static final int zs_request_toolbar_shadow = 0x7f080297;

    public static final int zs_toolbar_search_icon = 0x7f080298;

    public static final int zs_toolbar_search_icon_disabled = 0x7f080299;

    public static final int zs_toolbar_search_selector = 0x7f08029a;

    public static final int zs_vote_button_disabled_shadow = 0x7f08029b;

    public static final int zs_vote_button_enabled_shadow = 0x7f08029c;

    public static final int zs_vote_button_shadow_selector = 0x7f08029d;

    public static final int zs_zendesk_product_logo = 0x7f08029e;

    /**
     * Names ending in _dark and _light, as above, are separate ids with nothing in this class
     * linking them. Choosing between such a pair is left to the caller.
     */
    public static final int zui_background_attachments_indicator_counter = 0x7f08029f;

    public static final int zui_background_progressbar = 0x7f0802a0;

    public static final int zui_ic_attach_file = 0x7f0802a1;

    public static final int zui_ic_back = 0x7f0802a2;

    public static final int zui_ic_default_avatar = 0x7f0802a3;

    public static final int zui_ic_send = 0x7f0802a4;

    public static final int zui_shadow_toolbar = 0x7f0802a5;

    /**
     * These five entries fill values that the ascending list above skips, so they are out of value
     * order. For example, 0x7f08027d lies between 0x7f08027c and 0x7f08027e. When adding an id,
     * search every field for its value, not just the neighbours at its sorted position.
     */
    public static final int zs_help_separator = 0x7f080281;
    public static final int zs_help_ic_expand_more = 0x7f08027d;
    /**
     * The thumb-up and thumb-down values are listed in reverse order, 0x7f080283 before
     * 0x7f080282. Their order here has no meaning; only each name-to-value pair must match
     * R.drawable.
     */
    public static final int zs_ic_thumb_up = 0x7f080283;
    public static final int zs_ic_thumb_down = 0x7f080282;
    /**
     * This is the highest-positioned entry but not the highest value. The largest value in the
     * class is 0x7f0802a5, held by zui_shadow_toolbar.
     */
    public static final int zs_request_list_account_icon = 0x7f080293;
}
