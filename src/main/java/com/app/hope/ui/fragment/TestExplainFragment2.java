/*
 * Shows the assessment notes screen and decides where its single button leads. initWidget fills
 * the rich-text notes and reads the host activity's "test" extra into isTest, which sets the
 * button label and steers onClick. In test mode, a parent whose parentExam is 0 is handed to the
 * message listener with code 3. Otherwise a confirm dialog leads to switchNextPage, which picks
 * the map or the game activity from a per-age preference and finishes the host. Outside test mode
 * the button only closes the host activity.
 */
package com.app.hope.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;

import com.app.hope.R;
import com.app.hope.base.BaseAndroidFragment;
import com.app.hope.common.IMessageListener;
import com.app.hope.databinding.FBinderExplain2;
import com.app.hope.ui.LandscapeGameActivity;
import com.app.hope.ui.LandscapeMapActivity;
import com.app.hope.utils.SPUtils;

public class TestExplainFragment2 extends BaseAndroidFragment implements View.OnClickListener {
    private IMessageListener messageListener;
    /**
     * Starts as true and is overwritten in initWidget; onClick reads it to choose between the test
     * path and a plain close.
     */
    private boolean isTest=true;

    public static TestExplainFragment2 newInstance() {
        return new TestExplainFragment2();
    }

    public void setMessageListener(IMessageListener listener) {
        this.messageListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_explain2;
    }

    @Override
    public void initWidget() {
        FBinderExplain2 binderExplain2 = DataBindingUtil.bind(mMainView);
        binderExplain2.content.setText(Html.fromHtml("<font color='#FF2D4B'>温馨提示</font><br/>儿童每满周岁即按下一年龄标准进行测评。<br/>请根据需要合理安排三轮测评的时间跨度。<br/>我们的测评题目都经过精心的设计和安排。<br/>测评过程既是亲子互动更是全面了解孩子。<br/><br/><font color='#FF2D4B'>测评建议</font><br/>建议测评分时进行，每次不超过30分钟。<br/>答题评分后不可修改，请充分考虑后评分。<br/>为减少偏差，请由一位家长指导完成测评。<br/>正式测评前，请家长完成10个主观性答题。"));
        binderExplain2.next.setOnClickListener(this);
        // A missing extra counts as test mode, so only an explicit false turns the button into a
        // close button.
        isTest=getActivity().getIntent().getBooleanExtra("test",true);
        binderExplain2.next.setText(isTest?"下一步":"我知道了");
    }

    @Override
    public void onClick(View v) {
        if(isTest){
            if (getBaseApplication().user.parentExam == 0) {
                // Code 3 is passed on unchanged; what it triggers depends on the listener set
                // through setMessageListener.
                messageListener.onMsg(3);
            } else {
                // 弹出确认对话框，确认后进入下一步
                final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                // The dialog is shown first, and only then does its window get the transparent
                // background and the custom layout, so the layout set here is the one on screen.
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setContentView(R.layout.view_dialog_message);

                dialog.getWindow().findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigation runs before dismiss; switchNextPage also finishes the host
                        // activity.
                        switchNextPage();
                        dialog.dismiss();
                    }
                });

                dialog.getWindow().findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

        }else{
            getActivity().finish();
        }
    }

    /**
     * 跳转到下一个界面
     */
    private void switchNextPage(){

        // Only ages 3, 4 and 5 have a stored flag. For example, age 4 with play_game_4 true opens
        // the map. Age 6 always falls to default and opens the game with type 1 and begin true.
        int ageYears = getBaseApplication().getBaby().age;
        boolean isAllPlayGame = false;
        switch (ageYears){
            case 3:
                isAllPlayGame =(Boolean) SPUtils.get(getActivity(),"play_game_3",false);
                break;
            case 4:
                isAllPlayGame =(Boolean) SPUtils.get(getActivity(),"play_game_4",false);
                break;
            case 5:
                isAllPlayGame =(Boolean) SPUtils.get(getActivity(),"play_game_5",false);
                break;
            default:
                isAllPlayGame = false;
                break;
        }
        if(isAllPlayGame) {
            mIntent = new Intent(getActivity(), LandscapeMapActivity.class);
        }else{
            mIntent = new Intent(getActivity(), LandscapeGameActivity.class);
            mIntent.putExtra("type",1);
            mIntent.putExtra("begin",true);
        }
        startActivity(mIntent);
        // The host is finished, so going back from the next screen does not return to these notes.
        getActivity().finish();
    }
}
