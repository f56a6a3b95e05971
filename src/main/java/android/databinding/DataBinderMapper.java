/*
 * Maps Android layout resource IDs to binding objects, and layout tag strings back to those IDs,
 * for the data binding runtime in this package. getDataBinder takes an inflated root view and a
 * layout ID and passes both to the matching binding class's static bind method, returning null
 * when the ID is not one of the listed layouts. getLayoutId turns a tag string of the form
 * "layout/<name>_0" into that layout's resource ID, or 0 when the tag is null or unknown. The two
 * methods share no state, but a caller can resolve a view's tag with getLayoutId and pass the
 * result to getDataBinder, so a layout listed in one switch must be listed in the other for that
 * chain to work. The overload that takes a View array binds nothing and always returns null.
 */
package android.databinding;

import android.view.View;

import com.app.hope.databinding.ActivityTestBinding;
import com.app.hope.databinding.ActivityRunBinding;
import com.app.hope.databinding.FBindShare;
import com.app.hope.databinding.FBinderAddCode;
import com.app.hope.databinding.FBinderAddress;
import com.app.hope.databinding.FBinderAnswer;
import com.app.hope.databinding.FBinderBindPhone;
import com.app.hope.databinding.FBinderChildExam;
import com.app.hope.databinding.FBinderChildProfile;
import com.app.hope.databinding.FBinderCommunity;
import com.app.hope.databinding.FBinderDianZhan;
import com.app.hope.databinding.FBinderEditDZ;
import com.app.hope.databinding.FBinderEditName;
import com.app.hope.databinding.FBinderEmail;
import com.app.hope.databinding.FBinderEnableStone;
import com.app.hope.databinding.FBinderExplain1;
import com.app.hope.databinding.FBinderExplain2;
import com.app.hope.databinding.FBinderInvite;
import com.app.hope.databinding.FBinderJoin;
import com.app.hope.databinding.FBinderLogin;
import com.app.hope.databinding.FBinderLose1;
import com.app.hope.databinding.FBinderLose2;
import com.app.hope.databinding.FBinderLose3;
import com.app.hope.databinding.FBinderMain;
import com.app.hope.databinding.FBinderModifyPwd;
import com.app.hope.databinding.FBinderModifySuccess;
import com.app.hope.databinding.FBinderNav;
import com.app.hope.databinding.FBinderParentExam;
import com.app.hope.databinding.FBinderParentPrepare;
import com.app.hope.databinding.FBinderPay1;
import com.app.hope.databinding.FBinderPay2;
import com.app.hope.databinding.FBinderProfile1;
import com.app.hope.databinding.FBinderProfile2;
import com.app.hope.databinding.FBinderProfile3;
import com.app.hope.databinding.FBinderReg1;
import com.app.hope.databinding.FBinderReg2;
import com.app.hope.databinding.FBinderReg3;
import com.app.hope.databinding.FBinderReportDetail;
import com.app.hope.databinding.FBinderReportMain;
import com.app.hope.databinding.FBinderSet;
import com.app.hope.databinding.FBinderTestOption;
import com.app.hope.databinding.FBinderUser;
import com.app.hope.databinding.FragmentExplain4Binding;
import com.app.hope.databinding.IBinderOrder;
import com.app.hope.databinding.IBinderSysMsg;
import com.app.hope.databinding.ItemBinderMyJoin;
import com.app.hope.databinding.ReportBinder1;
import com.app.hope.databinding.ReportBinderCommon;
import com.app.hope.databinding.VBinderEnableStone;

/**
 * Keeps no per-instance state, so one instance can serve any number of lookups in any order. Each
 * lookup is a single switch over constant ints.
 */
class DataBinderMapper {
    /**
     * Minimum Android API level, 15, held as a static final int alongside the mappings.
     */
    final static int TARGET_MIN_SDK = 15;

    /**
     * Does nothing, since the mapper has no fields to set up.
     */
    public DataBinderMapper() {
    }

    /**
     * Picks the binding class by layout ID and delegates to its static bind(view,
     * bindingComponent), which builds the binding for a view that is already inflated.
     * bindingComponent is passed through unchanged. Nothing here checks that view really is the
     * root of the layout named by layoutId, so the caller must keep the two consistent.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
        int layoutId) {
        // Stays null throughout, because every matched case returns directly. Reaching the end of
        // the switch therefore means the layout ID was not recognised.
        ViewDataBinding binding = null;
        // Case labels are R.layout fields, so this switch compiles only while those fields are
        // constant ints, as they are in an application module's R class.
        switch(layoutId) {
                // Activity layouts come first. Binding class names do not always echo layout
                // names: activity_exam_child binds through FBinderChildExam, and
                // activity_exam_parent binds through FBinderParentExam.
                case com.app.hope.R.layout.activity_exam_child:
                    return FBinderChildExam.bind(view, bindingComponent);
                case com.app.hope.R.layout.activity_exam_parent:
                    return FBinderParentExam.bind(view, bindingComponent);
                case com.app.hope.R.layout.activity_run:
                    return ActivityRunBinding.bind(view, bindingComponent);
                case com.app.hope.R.layout.activity_test:
                    return ActivityTestBinding.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_aboutenablestone:
                    return FBinderEnableStone.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_add_code:
                    return FBinderAddCode.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_address:
                    return FBinderAddress.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_answer:
                    return FBinderAnswer.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_bind_email:
                    return FBinderEmail.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_bind_phone:
                    return FBinderBindPhone.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_child_profile:
                    return FBinderChildProfile.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_community:
                    return FBinderCommunity.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_dianzhan:
                    return FBinderDianZhan.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_edit_name:
                    return FBinderEditName.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_editdianzhan:
                    return FBinderEditDZ.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_explain1:
                    return FBinderExplain1.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_explain2:
                    return FBinderExplain2.bind(view, bindingComponent);
                // fragment_explain3 binds through FBinderParentPrepare, not a class named after
                // explain3. Changing either the layout or the class means editing this pairing by
                // hand.
                case com.app.hope.R.layout.fragment_explain3:
                    return FBinderParentPrepare.bind(view, bindingComponent);
                // fragment_explain4 is the only fragment layout here whose binding class has the
                // FragmentXxxBinding form instead of an FBinder prefix.
                case com.app.hope.R.layout.fragment_explain4:
                    return FragmentExplain4Binding.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_home_page:
                    return FBinderMain.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_invite_code:
                    return FBinderInvite.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_join_code:
                    return FBinderJoin.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_login:
                    return FBinderLogin.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_lose1:
                    return FBinderLose1.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_lose2:
                    return FBinderLose2.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_lose3:
                    return FBinderLose3.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_main_report:
                    return FBinderReportMain.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_main_test:
                    return FBinderTestOption.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_modify_password:
                    return FBinderModifyPwd.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_modify_success:
                    return FBinderModifySuccess.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_nav:
                    return FBinderNav.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_pay1:
                    return FBinderPay1.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_pay2:
                    return FBinderPay2.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_profile1:
                    return FBinderProfile1.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_profile2:
                    return FBinderProfile2.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_profile3:
                    return FBinderProfile3.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_reg1:
                    return FBinderReg1.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_reg2:
                    return FBinderReg2.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_reg3:
                    return FBinderReg3.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_reportviews_detail:
                    return FBinderReportDetail.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_set:
                    return FBinderSet.bind(view, bindingComponent);
                // fragment_share maps to FBindShare, without the "er", so a search for the FBinder
                // prefix will miss this entry.
                case com.app.hope.R.layout.fragment_share:
                    return FBindShare.bind(view, bindingComponent);
                case com.app.hope.R.layout.fragment_user_center:
                    return FBinderUser.bind(view, bindingComponent);
                // Layouts named item_ and view_ follow. They go through the same bind call as the
                // activity and fragment layouts.
                case com.app.hope.R.layout.item_enablestone:
                    return VBinderEnableStone.bind(view, bindingComponent);
                case com.app.hope.R.layout.item_my_join_item:
                    return ItemBinderMyJoin.bind(view, bindingComponent);
                case com.app.hope.R.layout.item_order_list:
                    return IBinderOrder.bind(view, bindingComponent);
                case com.app.hope.R.layout.item_sysmsg_item:
                    return IBinderSysMsg.bind(view, bindingComponent);
                case com.app.hope.R.layout.view_report_common:
                    return ReportBinderCommon.bind(view, bindingComponent);
                // Last mapping. A new layout needs a case here and a tag case in getLayoutId;
                // without them, lookups return null or 0 for it.
                case com.app.hope.R.layout.view_report_first:
                    return ReportBinder1.bind(view, bindingComponent);
        }
        // Reached only for unlisted IDs. It returns null rather than throwing, so callers must
        // check the result before using it.
        return binding;
    }

    /**
     * Ignores all three arguments and returns null for every input, so a request to bind several
     * root views at once never gets a binding from this mapper.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Do nothing
        return null;
    }

    /**
     * Resolves a view tag to a layout resource ID in two steps: a switch on the tag's hashCode
     * jumps to one candidate case, then equals confirms the exact text. For example,
     * "layout/fragment_login_0" lands in the case whose body compares against that string and
     * returns R.layout.fragment_login. A tag such as "layout/fragment_login_1" matches no case
     * body and yields 0.
     */
    int getLayoutId(String tag) {
        // Null is handled first because tag.hashCode() below would otherwise throw
        // NullPointerException.
        if (tag == null) {
            return 0;
        }
        // String.hashCode is fully specified by Java, so the value is the same on every run and
        // device, which is what lets the case labels be fixed ints.
        final int code = tag.hashCode();
        // Labels appear in ascending order, and each case holds exactly one tag, so no two listed
        // tags share a hash. A new layout needs a case whose label is exactly its tag's hashCode.
        // If that value equals an existing label, both equals checks must go inside the same case,
        // because Java rejects duplicate labels.
        switch(code) {
            // Every case follows this pattern: equals confirms the tag and returns the layout ID,
            // and on a mismatch the break leaves the switch and reaches the final return 0.
            case -2007532121: {
                // The comparison is exact and case-sensitive, so a tag with another suffix, extra
                // spaces or different capitals fails here even when its hash matches.
                if(tag.equals("layout/fragment_edit_name_0")) {
                    return com.app.hope.R.layout.fragment_edit_name;
                }
                // Reached only by a string that shares this hash but has other text. Breaking is
                // enough, because such a string cannot equal a tag from a case with a different
                // label.
                break;
            }
            case -1833192112: {
                if(tag.equals("layout/activity_exam_parent_0")) {
                    return com.app.hope.R.layout.activity_exam_parent;
                }
                break;
            }
            case -1827748299: {
                if(tag.equals("layout/fragment_explain1_0")) {
                    return com.app.hope.R.layout.fragment_explain1;
                }
                break;
            }
            case -1827747338: {
                if(tag.equals("layout/fragment_explain2_0")) {
                    return com.app.hope.R.layout.fragment_explain2;
                }
                break;
            }
            // explain3 resolves to its own layout ID here. Only getDataBinder pairs that ID with
            // FBinderParentPrepare.
            case -1827746377: {
                if(tag.equals("layout/fragment_explain3_0")) {
                    return com.app.hope.R.layout.fragment_explain3;
                }
                break;
            }
            case -1827745416: {
                if(tag.equals("layout/fragment_explain4_0")) {
                    return com.app.hope.R.layout.fragment_explain4;
                }
                break;
            }
            case -1677897447: {
                if(tag.equals("layout/fragment_modify_success_0")) {
                    return com.app.hope.R.layout.fragment_modify_success;
                }
                break;
            }
            case -1643680815: {
                if(tag.equals("layout/activity_run_0")) {
                    return com.app.hope.R.layout.activity_run;
                }
                break;
            }
            case -1576292698: {
                if(tag.equals("layout/fragment_add_code_0")) {
                    return com.app.hope.R.layout.fragment_add_code;
                }
                break;
            }
            case -1547936531: {
                if(tag.equals("layout/item_my_join_item_0")) {
                    return com.app.hope.R.layout.item_my_join_item;
                }
                break;
            }
            case -1475416464: {
                if(tag.equals("layout/fragment_aboutenablestone_0")) {
                    return com.app.hope.R.layout.fragment_aboutenablestone;
                }
                break;
            }
            case -986431952: {
                // Login, like every other entry, expects the "_0" suffix. A tag written without it
                // does not match and produces 0.
                if(tag.equals("layout/fragment_login_0")) {
                    return com.app.hope.R.layout.fragment_login;
                }
                break;
            }
            case -975527485: {
                if(tag.equals("layout/fragment_lose1_0")) {
                    return com.app.hope.R.layout.fragment_lose1;
                }
                break;
            }
            case -975526524: {
                if(tag.equals("layout/fragment_lose2_0")) {
                    return com.app.hope.R.layout.fragment_lose2;
                }
                break;
            }
            case -975525563: {
                if(tag.equals("layout/fragment_lose3_0")) {
                    return com.app.hope.R.layout.fragment_lose3;
                }
                break;
            }
            case -899582492: {
                if(tag.equals("layout/fragment_pay1_0")) {
                    return com.app.hope.R.layout.fragment_pay1;
                }
                break;
            }
            case -899581531: {
                if(tag.equals("layout/fragment_pay2_0")) {
                    return com.app.hope.R.layout.fragment_pay2;
                }
                break;
            }
            case -839166344: {
                if(tag.equals("layout/fragment_reg1_0")) {
                    return com.app.hope.R.layout.fragment_reg1;
                }
                break;
            }
            case -839165383: {
                if(tag.equals("layout/fragment_reg2_0")) {
                    return com.app.hope.R.layout.fragment_reg2;
                }
                break;
            }
            case -839164422: {
                if(tag.equals("layout/fragment_reg3_0")) {
                    return com.app.hope.R.layout.fragment_reg3;
                }
                break;
            }
            case -835788084: {
                if(tag.equals("layout/item_enablestone_0")) {
                    return com.app.hope.R.layout.item_enablestone;
                }
                break;
            }
            case -832981528: {
                if(tag.equals("layout/item_sysmsg_item_0")) {
                    return com.app.hope.R.layout.item_sysmsg_item;
                }
                break;
            }
            case -474745221: {
                if(tag.equals("layout/fragment_address_0")) {
                    return com.app.hope.R.layout.fragment_address;
                }
                break;
            }
            case -472071248: {
                if(tag.equals("layout/fragment_community_0")) {
                    return com.app.hope.R.layout.fragment_community;
                }
                break;
            }
            case -446509334: {
                if(tag.equals("layout/fragment_nav_0")) {
                    return com.app.hope.R.layout.fragment_nav;
                }
                break;
            }
            case -441774487: {
                if(tag.equals("layout/fragment_set_0")) {
                    return com.app.hope.R.layout.fragment_set;
                }
                break;
            }
            case -326365055: {
                if(tag.equals("layout/fragment_main_report_0")) {
                    return com.app.hope.R.layout.fragment_main_report;
                }
                break;
            }
            case -304998561: {
                if(tag.equals("layout/fragment_main_test_0")) {
                    return com.app.hope.R.layout.fragment_main_test;
                }
                break;
            }
            case -263842518: {
                if(tag.equals("layout/fragment_invite_code_0")) {
                    return com.app.hope.R.layout.fragment_invite_code;
                }
                break;
            }
            case 19033155: {
                if(tag.equals("layout/fragment_profile1_0")) {
                    // The values returned here are the same R.layout constants that getDataBinder
                    // switches on, so a result can be passed straight back to it.
                    return com.app.hope.R.layout.fragment_profile1;
                }
                break;
            }
            case 19034116: {
                if(tag.equals("layout/fragment_profile2_0")) {
                    return com.app.hope.R.layout.fragment_profile2;
                }
                break;
            }
            case 19035077: {
                if(tag.equals("layout/fragment_profile3_0")) {
                    return com.app.hope.R.layout.fragment_profile3;
                }
                break;
            }
            case 74744886: {
                if(tag.equals("layout/fragment_home_page_0")) {
                    return com.app.hope.R.layout.fragment_home_page;
                }
                break;
            }
            case 215878325: {
                if(tag.equals("layout/fragment_bind_email_0")) {
                    return com.app.hope.R.layout.fragment_bind_email;
                }
                break;
            }
            case 372130744: {
                if(tag.equals("layout/activity_exam_child_0")) {
                    return com.app.hope.R.layout.activity_exam_child;
                }
                break;
            }
            case 628154894: {
                if(tag.equals("layout/activity_test_0")) {
                    return com.app.hope.R.layout.activity_test;
                }
                break;
            }
            case 725440806: {
                if(tag.equals("layout/fragment_share_0")) {
                    return com.app.hope.R.layout.fragment_share;
                }
                break;
            }
            case 1021304039: {
                if(tag.equals("layout/item_order_list_0")) {
                    return com.app.hope.R.layout.item_order_list;
                }
                break;
            }
            case 1023315147: {
                if(tag.equals("layout/view_report_first_0")) {
                    return com.app.hope.R.layout.view_report_first;
                }
                break;
            }
            case 1258030425: {
                if(tag.equals("layout/fragment_answer_0")) {
                    return com.app.hope.R.layout.fragment_answer;
                }
                break;
            }
            case 1258409991: {
                if(tag.equals("layout/fragment_bind_phone_0")) {
                    return com.app.hope.R.layout.fragment_bind_phone;
                }
                break;
            }
            case 1303204625: {
                if(tag.equals("layout/fragment_reportviews_detail_0")) {
                    return com.app.hope.R.layout.fragment_reportviews_detail;
                }
                break;
            }
            case 1331302800: {
                if(tag.equals("layout/fragment_user_center_0")) {
                    return com.app.hope.R.layout.fragment_user_center;
                }
                break;
            }
            case 1550636551: {
                if(tag.equals("layout/fragment_modify_password_0")) {
                    return com.app.hope.R.layout.fragment_modify_password;
                }
                break;
            }
            case 1605769650: {
                if(tag.equals("layout/view_report_common_0")) {
                    return com.app.hope.R.layout.view_report_common;
                }
                break;
            }
            case 1827911080: {
                if(tag.equals("layout/fragment_dianzhan_0")) {
                    return com.app.hope.R.layout.fragment_dianzhan;
                }
                break;
            }
            case 1856744809: {
                if(tag.equals("layout/fragment_join_code_0")) {
                    return com.app.hope.R.layout.fragment_join_code;
                }
                break;
            }
            case 1972227853: {
                if(tag.equals("layout/fragment_child_profile_0")) {
                    return com.app.hope.R.layout.fragment_child_profile;
                }
                break;
            }
            // Highest label in the ascending order. Order does not change how a Java switch
            // matches, so a new case can go anywhere, but keeping the order makes duplicate labels
            // easy to spot.
            case 1993546290: {
                if(tag.equals("layout/fragment_editdianzhan_0")) {
                    return com.app.hope.R.layout.fragment_editdianzhan;
                }
                break;
            }
        }
        // 0 means no layout. It covers tags missing from the table and hash matches whose text
        // differs, and Android never assigns 0 as a resource ID.
        return 0;
    }
}
