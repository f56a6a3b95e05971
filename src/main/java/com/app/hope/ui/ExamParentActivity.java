package com.app.hope.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.app.hope.R;
import com.app.hope.api.ApiRequest;
import com.app.hope.base.TestActivity;
import com.app.hope.common.IMessageListener;
import com.app.hope.databinding.FBinderParentExam;
import com.app.hope.download.FileUtils;
import com.app.hope.model.ExamResult;
import com.app.hope.model.Subject;
import com.app.hope.model.Token;
import com.app.hope.model.UserAnswer;
import com.app.hope.subscriber.ProgressSubscriber;
import com.app.hope.subscriber.SubscriberOnNextListener;
import com.app.hope.ui.fragment.AnswerFragment;
import com.app.hope.utils.CommonUtils;
import com.app.hope.utils.SPUtils;
import com.app.hope.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 家长组测试: shows the stored parent questions one by one, collects the answers from
 * AnswerFragment and submits them all, then goes on to the child's test.
 */
public class ExamParentActivity extends TestActivity implements View.OnClickListener, IMessageListener {
    private FBinderParentExam binder;
    private List<Subject> qAItems;
    private List<UserAnswer> answerItems = new ArrayList<>();
    private int mIndex;

    SubscriberOnNextListener<ExamResult> callBack = new SubscriberOnNextListener<ExamResult>() {
        @Override
        public void onSuccess(ExamResult result) {
            getBaseApplication().user.parentExam = 1;
            if (result != null && !TextUtils.isEmpty(result.nextExam)) {
                getBaseApplication().getBaby().doingExam = result.nextExam;
            }
            // Same next step as TestExplainFragment2: the opening scene until it has been played
            // for this age, then the map.
            int age = getBaseApplication().getBaby().age;
            if ((Boolean) SPUtils.get(ExamParentActivity.this, "play_game_" + age, false)) {
                mBaseIntent = new Intent(ExamParentActivity.this, LandscapeMapActivity.class);
            } else {
                mBaseIntent = new Intent(ExamParentActivity.this, LandscapeGameActivity.class);
                mBaseIntent.putExtra("type", 1);
                mBaseIntent.putExtra("begin", true);
            }
            startActivity(mBaseIntent);
            finish();
        }

        @Override
        public void onError(Throwable e) {
            // The last answer is dropped, so answering the last question again resubmits.
            answerItems.remove(answerItems.size() - 1);
            ToastUtils.showToast(e.getMessage(), ExamParentActivity.this);
        }
    };

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        getToolbar().setTitle("家长测评");
        binder = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_exam_parent,
                (ViewGroup) getView(R.id.public_extend_fragment_layout), true);
        binder.setClick(this);
        // The file holds the records comma-separated with a trailing comma; wrapped in [] it
        // parses as an array.
        qAItems = JSONObject.parseArray("[" + FileUtils.readParentQuestion(this) + "]", Subject.class);
        showQuestion();
    }

    private void showQuestion() {
        Subject item = qAItems.get(mIndex);
        binder.label.setText((mIndex + 1) + "/" + qAItems.size());
        binder.title.setText(item.con);
        binder.image.setImageBitmap(TextUtils.isEmpty(item.pic) ? null : FileUtils.getParentBitmapByName(this, item.pic));
    }

    @Override
    public void onClick(View view) {
        // Mode 1: the answer panel sends back the text of the chosen option.
        AnswerFragment answerFragment = AnswerFragment.newInstance(1, qAItems.get(mIndex).setting);
        answerFragment.setListener(this);
        getFragmentManager().beginTransaction().add(android.R.id.content, answerFragment).addToBackStack(null).commit();
    }

    /**
     * Called by AnswerFragment with the chosen answer.
     */
    @Override
    public void onMsg(Object... msg) {
        answerItems.add(new UserAnswer(qAItems.get(mIndex).tid, msg[0].toString()));
        if (mIndex < qAItems.size() - 1) {
            mIndex++;
            showQuestion();
        } else {
            submit();
        }
    }

    private void submit() {
        Token token = getBaseApplication().getToken();
        long timeStamp = System.currentTimeMillis() / 1000;
        String data = JSONArray.toJSONString(answerItems);
        // The signature covers exactly the values sent with the request.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("app_key", "YOUR_APP_KEY");
        map.put("auth_timestamp", timeStamp);
        map.put("access_token", token.token);
        map.put("uid", token.uid);
        map.put("data", data);
        ApiRequest.getInstance().questionParentAllAnswerSubmit(new ProgressSubscriber<ExamResult>(callBack, this, "正在提交答题结果"),
                timeStamp, CommonUtils.generateSignature(map), token.token, token.uid, data);
    }
}
