/*
 * Binds FlowActivity's widget fields to views in its layout and clears them again. bind finds
 * every view by resource id in the given source and casts it to the field's declared type. The one
 * exception is flow_shadow, which is assigned as a plain View. unbind sets every field that bind
 * assigned back to null. The activity's fields may only be read between these two calls.
 */
package com.miretec.projectflow.activity;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.miretec.projectflow.R;

/**
 * T extends FlowActivity, so the binder also works for subclasses. Every field written here must
 * stay non-private on the activity.
 */
public class FlowActivity$$ViewBinder<T extends FlowActivity>
        implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        // The assignments are independent of one another, so adding, removing or reordering a
        // binding only has to match the layout and the field's type.
        target.ll_on_going_task = finder.castView((android.view.View) finder.findRequiredView(source, R.id.n0, "field 'll_on_going_task'"), R.id.n0, "field 'll_on_going_task'");
        target.ll_bottom_bar = finder.castView((android.view.View) finder.findRequiredView(source, R.id.ef, "field 'll_bottom_bar'"), R.id.ef, "field 'll_bottom_bar'");
        target.ll_audio_mode_bottom_bar = finder.castView((android.view.View) finder.findRequiredView(source, R.id.mv, "field 'll_audio_mode_bottom_bar'"), R.id.mv, "field 'll_audio_mode_bottom_bar'");
        target.lv_on_going_task = finder.castView((android.view.View) finder.findRequiredView(source, R.id.n1, "field 'lv_on_going_task'"), R.id.n1, "field 'lv_on_going_task'");
        target.rl_left_touch_listener_part = finder.castView((android.view.View) finder.findRequiredView(source, R.id.mt, "field 'rl_left_touch_listener_part'"), R.id.mt, "field 'rl_left_touch_listener_part'");
        target.rl_right_touch_listener_part = finder.castView((android.view.View) finder.findRequiredView(source, R.id.mu, "field 'rl_right_touch_listener_part'"), R.id.mu, "field 'rl_right_touch_listener_part'");
        target.rl_activity_rootview = finder.castView((android.view.View) finder.findRequiredView(source, R.id.jr, "field 'rl_activity_rootview'"), R.id.jr, "field 'rl_activity_rootview'");
        // castView infers the target type from the field, so changing a field's declared type only
        // needs a matching view class in the layout.
        target.dyn_emoticon = finder.castView((android.view.View) finder.findRequiredView(source, R.id.mo, "field 'dyn_emoticon'"), R.id.mo, "field 'dyn_emoticon'");
        target.lv_friend = finder.castView((android.view.View) finder.findRequiredView(source, R.id.gv, "field 'lv_friend'"), R.id.gv, "field 'lv_friend'");
        target.rl_friend_part = finder.castView((android.view.View) finder.findRequiredView(source, R.id.gu, "field 'rl_friend_part'"), R.id.gu, "field 'rl_friend_part'");
        target.lv_chat = finder.castView((android.view.View) finder.findRequiredView(source, R.id.mm, "field 'lv_chat'"), R.id.mm, "field 'lv_chat'");
        target.iv_eva_chat_screen_layout_img = finder.castView((android.view.View) finder.findRequiredView(source, R.id.my, "field 'iv_eva_chat_screen_layout_img'"), R.id.my, "field 'iv_eva_chat_screen_layout_img'");
        target.iv_screen_flow_raven = finder.castView((android.view.View) finder.findRequiredView(source, R.id.mz, "field 'iv_screen_flow_raven'"), R.id.mz, "field 'iv_screen_flow_raven'");
        target.iv_audio_mode_screen_layout_img = finder.castView((android.view.View) finder.findRequiredView(source, R.id.mx, "field 'iv_audio_mode_screen_layout_img'"), R.id.mx, "field 'iv_audio_mode_screen_layout_img'");
        target.iv_focus_item_edit_layout_img = finder.castView((android.view.View) finder.findRequiredView(source, R.id.n3, "field 'iv_focus_item_edit_layout_img'"), R.id.n3, "field 'iv_focus_item_edit_layout_img'");
        // Cast to whatever type et_user_remark is declared with. A layout view of another class
        // makes castView throw during bind.
        target.et_user_remark = finder.castView((android.view.View) finder.findRequiredView(source, R.id.ut, "field 'et_user_remark'"), R.id.ut, "field 'et_user_remark'");
        target.iv_my_setting = finder.castView((android.view.View) finder.findRequiredView(source, R.id.n2, "field 'iv_my_setting'"), R.id.n2, "field 'iv_my_setting'");
        target.iv_new_msg = finder.castView((android.view.View) finder.findRequiredView(source, R.id.jd, "field 'iv_new_msg'"), R.id.jd, "field 'iv_new_msg'");
        target.rl_listview = finder.castView((android.view.View) finder.findRequiredView(source, R.id.mk, "field 'rl_listview'"), R.id.mk, "field 'rl_listview'");
        target.tv_chat_name = finder.castView((android.view.View) finder.findRequiredView(source, R.id.mf, "field 'tv_chat_name'"), R.id.mf, "field 'tv_chat_name'");
        target.ll_flow_chat_semantics = finder.castView((android.view.View) finder.findRequiredView(source, R.id.m_, "field 'll_flow_chat_semantics'"), R.id.m_, "field 'll_flow_chat_semantics'");
        // A view id that appears once in the layout is enough. Fields such as btn_semantics and
        // btn_eva need different ids to bind to different views.
        target.btn_semantics = finder.castView((android.view.View) finder.findRequiredView(source, R.id.ma, "field 'btn_semantics'"), R.id.ma, "field 'btn_semantics'");
        target.rl_invite_friend = finder.castView((android.view.View) finder.findRequiredView(source, R.id.rb, "field 'rl_invite_friend'"), R.id.rb, "field 'rl_invite_friend'");
        target.tv_invite_name = finder.castView((android.view.View) finder.findRequiredView(source, R.id.rd, "field 'tv_invite_name'"), R.id.rd, "field 'tv_invite_name'");
        target.ll_invite_friend_cancel = finder.castView((android.view.View) finder.findRequiredView(source, R.id.re, "field 'll_invite_friend_cancel'"), R.id.re, "field 'll_invite_friend_cancel'");
        target.rl_user_remark_layout = finder.castView((android.view.View) finder.findRequiredView(source, R.id.o7, "field 'rl_user_remark_layout'"), R.id.o7, "field 'rl_user_remark_layout'");
        target.rl_user_remark_bottom_bar = finder.castView((android.view.View) finder.findRequiredView(source, R.id.i3, "field 'rl_user_remark_bottom_bar'"), R.id.i3, "field 'rl_user_remark_bottom_bar'");
        target.tv_set_name_header = finder.castView((android.view.View) finder.findRequiredView(source, R.id.us, "field 'tv_set_name_header'"), R.id.us, "field 'tv_set_name_header'");
        // Every binding goes through findRequiredView, so the layout must contain every id listed
        // here, or bind throws.
        target.bottomOk = finder.castView((android.view.View) finder.findRequiredView(source, R.id.s6, "field 'bottomOk'"), R.id.s6, "field 'bottomOk'");
        target.tv_socket_state = finder.castView((android.view.View) finder.findRequiredView(source, R.id.mg, "field 'tv_socket_state'"), R.id.mg, "field 'tv_socket_state'");
        target.iv_audio_mode = finder.castView((android.view.View) finder.findRequiredView(source, R.id.mw, "field 'iv_audio_mode'"), R.id.mw, "field 'iv_audio_mode'");
        target.virtual_img = finder.castView((android.view.View) finder.findRequiredView(source, R.id.mn, "field 'virtual_img'"), R.id.mn, "field 'virtual_img'");
        target.scrollView = finder.castView((android.view.View) finder.findRequiredView(source, R.id.ml, "field 'scrollView'"), R.id.ml, "field 'scrollView'");
        // The field name is used only in the error text, so renaming the field means changing both
        // quoted strings.
        target.tv_test_chatTo = finder.castView((android.view.View) finder.findRequiredView(source, R.id.me, "field 'tv_test_chatTo'"), R.id.me, "field 'tv_test_chatTo'");
        target.btn_eva = finder.castView((android.view.View) finder.findRequiredView(source, R.id.mb, "field 'btn_eva'"), R.id.mb, "field 'btn_eva'");
        target.short_video = finder.castView((android.view.View) finder.findRequiredView(source, R.id.n5, "field 'short_video'"), R.id.n5, "field 'short_video'");
        target.video_container = finder.castView((android.view.View) finder.findRequiredView(source, R.id.n4, "field 'video_container'"), R.id.n4, "field 'video_container'");
        // Each quoted description repeats the field's name so a failed lookup or cast can be
        // traced to its field.
        target.eva_input_container = finder.castView((android.view.View) finder.findRequiredView(source, R.id.mi, "field 'eva_input_container'"), R.id.mi, "field 'eva_input_container'");
        target.rl_title = finder.castView((android.view.View) finder.findRequiredView(source, R.id.go, "field 'rl_title'"), R.id.go, "field 'rl_title'");
        // castView is not used here because flow_shadow is declared as a plain View, so a missing
        // id can still throw but any view class fits.
        target.flow_shadow = (android.view.View) finder.findRequiredView(source, R.id.mp, "field 'flow_shadow'");
    }

    @Override
    public void unbind(T target) {
        // The nulling order does not matter, but every field bound above needs a line here, or its
        // view stays referenced after unbind.
        target.ll_on_going_task = null;
        target.ll_bottom_bar = null;
        target.ll_audio_mode_bottom_bar = null;
        target.lv_on_going_task = null;
        target.rl_left_touch_listener_part = null;
        target.rl_right_touch_listener_part = null;
        target.rl_activity_rootview = null;
        target.dyn_emoticon = null;
        target.lv_friend = null;
        target.rl_friend_part = null;
        target.lv_chat = null;
        target.iv_eva_chat_screen_layout_img = null;
        target.iv_screen_flow_raven = null;
        target.iv_audio_mode_screen_layout_img = null;
        target.iv_focus_item_edit_layout_img = null;
        target.et_user_remark = null;
        target.iv_my_setting = null;
        target.iv_new_msg = null;
        target.rl_listview = null;
        target.tv_chat_name = null;
        target.ll_flow_chat_semantics = null;
        target.btn_semantics = null;
        target.rl_invite_friend = null;
        target.tv_invite_name = null;
        target.ll_invite_friend_cancel = null;
        target.rl_user_remark_layout = null;
        target.rl_user_remark_bottom_bar = null;
        target.tv_set_name_header = null;
        target.bottomOk = null;
        target.tv_socket_state = null;
        target.iv_audio_mode = null;
        target.virtual_img = null;
        target.scrollView = null;
        target.tv_test_chatTo = null;
        target.btn_eva = null;
        target.short_video = null;
        target.video_container = null;
        target.eva_input_container = null;
        target.rl_title = null;
        // flow_shadow is cleared like the others even though bind assigned it without a cast.
        target.flow_shadow = null;
    }
}
