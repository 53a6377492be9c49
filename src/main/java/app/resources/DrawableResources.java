/*
 * Maps drawable names to fixed int identifiers, one public static field per name, for other code
 * to read by name; there are no methods. Fields are declared in alphabetical name order, their
 * values rise with that order and none repeats, running from 2131230777 up to 2131231805. That
 * whole range lies above the highest color id, 2131100717, so no drawable id here equals a color
 * id from the color table.
 */
package app.resources;

/**
 * Abstract with only static members, so it is not instantiated directly; the fields are not final,
 * so readers see their current run-time value and any code can reassign them.
 */
public abstract class DrawableResources {

	public static int abc_ab_share_pack_mtrl_alpha = 2131230777;
	public static int abc_action_bar_item_background_material = 2131230778;
	public static int abc_btn_borderless_material = 2131230779;
	public static int abc_btn_check_material = 2131230780;
	public static int abc_btn_check_material_anim = 2131230781;
	/**
	 * Frame-numbered names such as abc_btn_check_to_on_mtrl_000 and _015 are zero-padded to the
	 * same width, so sorting them as text matches their numeric order; their values are
	 * consecutive, 2131230782 and 2131230783.
	 */
	public static int abc_btn_check_to_on_mtrl_000 = 2131230782;
	public static int abc_btn_check_to_on_mtrl_015 = 2131230783;
	public static int abc_btn_colored_material = 2131230784;
	public static int abc_btn_default_mtrl_shape = 2131230785;
	public static int abc_btn_radio_material = 2131230786;
	public static int abc_btn_radio_material_anim = 2131230787;
	public static int abc_btn_radio_to_on_mtrl_000 = 2131230788;
	public static int abc_btn_radio_to_on_mtrl_015 = 2131230789;
	/**
	 * These two suffixes are padded to five digits instead of three, yet sort the same way, giving
	 * 2131230790 for _00001 and 2131230791 for _00012.
	 */
	public static int abc_btn_switch_to_on_mtrl_00001 = 2131230790;
	public static int abc_btn_switch_to_on_mtrl_00012 = 2131230791;
	public static int abc_cab_background_internal_bg = 2131230792;
	public static int abc_cab_background_top_material = 2131230793;
	public static int abc_cab_background_top_mtrl_alpha = 2131230794;
	public static int abc_control_background_material = 2131230795;
	public static int abc_dialog_material_background = 2131230796;
	public static int abc_edit_text_material = 2131230797;
	public static int abc_ic_ab_back_material = 2131230798;
	public static int abc_ic_arrow_drop_right_black_24dp = 2131230799;
	public static int abc_ic_clear_material = 2131230800;
	public static int abc_ic_commit_search_api_mtrl_alpha = 2131230801;
	public static int abc_ic_go_search_api_material = 2131230802;
	public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230803;
	public static int abc_ic_menu_cut_mtrl_alpha = 2131230804;
	public static int abc_ic_menu_overflow_material = 2131230805;
	public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230806;
	public static int abc_ic_menu_selectall_mtrl_alpha = 2131230807;
	public static int abc_ic_menu_share_mtrl_alpha = 2131230808;
	public static int abc_ic_search_api_material = 2131230809;
	public static int abc_ic_voice_search_api_material = 2131230810;
	/**
	 * Names ending in _dark and _light pair up with consecutive values, the dark one first, as
	 * with 2131230811 and 2131230812 here; the list selector and tooltip frame pairs below follow
	 * the same pattern.
	 */
	public static int abc_item_background_holo_dark = 2131230811;
	public static int abc_item_background_holo_light = 2131230812;
	public static int abc_list_divider_material = 2131230813;
	public static int abc_list_divider_mtrl_alpha = 2131230814;
	public static int abc_list_focused_holo = 2131230815;
	public static int abc_list_longpressed_holo = 2131230816;
	public static int abc_list_pressed_holo_dark = 2131230817;
	public static int abc_list_pressed_holo_light = 2131230818;
	public static int abc_list_selector_background_transition_holo_dark = 2131230819;
	public static int abc_list_selector_background_transition_holo_light = 2131230820;
	public static int abc_list_selector_disabled_holo_dark = 2131230821;
	public static int abc_list_selector_disabled_holo_light = 2131230822;
	public static int abc_list_selector_holo_dark = 2131230823;
	public static int abc_list_selector_holo_light = 2131230824;
	public static int abc_menu_hardkey_panel_mtrl_mult = 2131230825;
	public static int abc_popup_background_mtrl_mult = 2131230826;
	public static int abc_ratingbar_indicator_material = 2131230827;
	public static int abc_ratingbar_material = 2131230828;
	public static int abc_ratingbar_small_material = 2131230829;
	public static int abc_scrubber_control_off_mtrl_alpha = 2131230830;
	public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230831;
	public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230832;
	public static int abc_scrubber_primary_mtrl_alpha = 2131230833;
	public static int abc_scrubber_track_mtrl_alpha = 2131230834;
	public static int abc_seekbar_thumb_material = 2131230835;
	public static int abc_seekbar_tick_mark_material = 2131230836;
	public static int abc_seekbar_track_material = 2131230837;
	public static int abc_spinner_mtrl_am_alpha = 2131230838;
	public static int abc_spinner_textfield_background_material = 2131230839;
	public static int abc_star_black_48dp = 2131230840;
	public static int abc_star_half_black_48dp = 2131230841;
	public static int abc_switch_thumb_material = 2131230842;
	public static int abc_switch_track_mtrl_alpha = 2131230843;
	public static int abc_tab_indicator_material = 2131230844;
	public static int abc_tab_indicator_mtrl_alpha = 2131230845;
	public static int abc_text_cursor_material = 2131230846;
	public static int abc_text_select_handle_left_mtrl = 2131230847;
	public static int abc_text_select_handle_middle_mtrl = 2131230848;
	public static int abc_text_select_handle_right_mtrl = 2131230849;
	public static int abc_textfield_activated_mtrl_alpha = 2131230850;
	public static int abc_textfield_default_mtrl_alpha = 2131230851;
	public static int abc_textfield_search_activated_mtrl_alpha = 2131230852;
	public static int abc_textfield_search_default_mtrl_alpha = 2131230853;
	public static int abc_textfield_search_material = 2131230854;
	public static int abc_vector_test = 2131230855;
	/**
	 * A gap opens before this field: abc_vector_test is 2131230855 and this is 2131230906, so the
	 * 50 values in between name no field in this class.
	 */
	public static int btn_checkbox_checked_mtrl = 2131230906;
	public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230907;
	public static int btn_checkbox_unchecked_mtrl = 2131230908;
	public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230909;
	/**
	 * Two values, 2131230910 and 2131230911, are skipped between the checkbox group and the radio
	 * group, so neighbouring names do not always differ by one.
	 */
	public static int btn_radio_off_mtrl = 2131230912;
	public static int btn_radio_off_to_on_mtrl_animation = 2131230913;
	public static int btn_radio_on_mtrl = 2131230914;
	public static int btn_radio_on_to_off_mtrl_animation = 2131230915;
	/**
	 * The names starting with exomedia take eight consecutive values, 2131230963 through
	 * 2131230970, with no gaps among them.
	 */
	public static int exomedia_controls_button_background = 2131230963;
	public static int exomedia_ic_fast_forward_white = 2131230964;
	public static int exomedia_ic_fullscreen_white_24dp = 2131230965;
	public static int exomedia_ic_pause_white = 2131230966;
	public static int exomedia_ic_play_arrow_white = 2131230967;
	public static int exomedia_ic_rewind_white = 2131230968;
	public static int exomedia_ic_skip_next_white = 2131230969;
	public static int exomedia_ic_skip_previous_white = 2131230970;
	/**
	 * From exomedia_ic_skip_previous_white at 2131230970 to this field at 2131231618 is the widest
	 * gap between neighbouring fields in this class.
	 */
	public static int notification_action_background = 2131231618;
	public static int notification_bg = 2131231619;
	public static int notification_bg_low = 2131231620;
	public static int notification_bg_low_normal = 2131231621;
	public static int notification_bg_low_pressed = 2131231622;
	public static int notification_bg_normal = 2131231623;
	public static int notification_bg_normal_pressed = 2131231624;
	public static int notification_icon_background = 2131231625;
	/**
	 * This value is 2131231627 while the field above is 2131231625, so 2131231626 is unused here.
	 */
	public static int notification_template_icon_bg = 2131231627;
	public static int notification_template_icon_low_bg = 2131231628;
	public static int notification_tile_bg = 2131231629;
	public static int notify_panel_notification_icon_bg = 2131231630;
	/**
	 * After notify_panel_notification_icon_bg at 2131231630 the values jump to 2131231803; the
	 * last three fields are consecutive, ending at the class's highest value, 2131231805 for
	 * tooltip_frame_light.
	 */
	public static int test_level_drawable = 2131231803;
	public static int tooltip_frame_dark = 2131231804;
	public static int tooltip_frame_light = 2131231805;
}
