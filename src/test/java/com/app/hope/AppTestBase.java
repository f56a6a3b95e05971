package com.app.hope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.hope.app.HopeApplication;
import com.app.hope.model.Token;
import com.app.hope.model.User;
import com.app.hope.common.Config;
import com.app.hope.stub.BackendServer;
import com.app.hope.ui.HomePageActivity;
import com.app.hope.ui.RunActivity;
import com.app.hope.ui.TestMainActivity;
import com.app.hope.utils.CommonUtils;
import com.app.hope.utils.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import rx.plugins.RxJavaHooks;

/**
 * Runs the app's screens under Robolectric against the backend stand-in, which is started once
 * and reached through the hope.api.url setting, as the app reaches its server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer backend;
    private static final AtomicInteger phones = new AtomicInteger();
    /** RxJava actions scheduled off the main thread that have not run to their end yet. */
    private static final AtomicInteger offMainActions = new AtomicInteger();

    static {
        RxJavaHooks.setOnScheduleAction(action -> {
            offMainActions.incrementAndGet();
            return () -> {
                try {
                    action.call();
                } finally {
                    offMainActions.decrementAndGet();
                }
            };
        });
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        if (backend == null) {
            backend = BackendServer.start(0);
            System.setProperty("hope.api.url", backend.url());
        }
    }

    /** The host's part: storage is mounted, and MediaPlayer plays each file that exists (0.2 s). */
    @Before
    public void host() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                Field path = DataSource.class.getDeclaredField("dataSource");
                path.setAccessible(true);
                return new File((String) path.get(source)).isFile() ? new ShadowMediaPlayer.MediaInfo(200, 0) : null;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * Each test ends only once the work it started off the main thread has ended (calls and timers
     * on RxJava's schedulers, AsyncTasks, the app's own threads), so none of it runs into the next.
     */
    @After
    public void workEnds() throws Exception {
        waitFor("the work the test started", () -> !workRunning());
    }

    private static boolean workRunning() {
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        if (offMainActions.get() > 0 || tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()) {
            return true;
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            String type = thread.getClass().getName();
            if (type.startsWith("com.app.hope.") || type.startsWith("com.qiniu.")) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper until the condition holds: the calls finish on their own threads. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Runs the clock (clips, timers, downloads) until the screen asks for another one; returns what it asked for. */
    protected static Intent asked(Activity from) throws Exception {
        waitFor("the screen after " + from.getClass().getSimpleName(), () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(from).peekNextStartedActivity() != null;
        });
        return shadowOf(from).peekNextStartedActivity();
    }

    /** Runs the clock until the screen asks for another one, then starts that, checking that it is the expected one. */
    protected static <T extends Activity> T nextWhenAsked(Activity from, Class<T> expected) throws Exception {
        asked(from);
        return next(from, expected);
    }

    /** In a child's exam: start, finish, pick the first option, submit. */
    protected static void answerQuestion(Activity exam) {
        click(exam, R.id.button);
        click(exam, R.id.button);
        click(exam, R.id.btn1);
        click(exam, R.id.bottom);
    }

    /** Starts the activity that the given one asked for, checking that it is the expected one. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static HopeApplication app() {
        return (HopeApplication) RuntimeEnvironment.getApplication();
    }

    /** A phone number no other test has used. */
    protected static String newPhone() {
        return String.format("139%04d%04d", (int) (System.nanoTime() % 10000), phones.incrementAndGet());
    }

    /**
     * Calls the stand-in directly, signed as the app signs, to set up what a test starts from.
     * Takes key, value pairs; returns the answer's data, or fails with the stand-in's message.
     */
    protected static JsonObject call(String path, Object... keyValues) throws Exception {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("app_key", "YOUR_APP_KEY");
        map.put("auth_timestamp", System.currentTimeMillis() / 1000);
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        map.put("auth_signature", CommonUtils.generateSignature(map));
        StringBuilder query = new StringBuilder();
        for (String key : map.keySet()) {
            query.append(query.length() == 0 ? "?" : "&").append(key).append('=')
                    .append(URLEncoder.encode(String.valueOf(map.get(key)), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.url() + path + query).openConnection();
        connection.setRequestMethod("POST");
        JsonObject answer = JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))
                .getAsJsonObject();
        if (answer.get("code").getAsInt() != 0) {
            throw new AssertionError(path + ": " + answer.get("message").getAsString());
        }
        return answer.get("data") != null && answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : answer;
    }

    /** Registers a parent with the stand-in and signs the app in as LoginFragment does. */
    protected static Token signUp(String phone, String password) throws Exception {
        call("auth/register/getcode", "source", phone);
        JsonObject data = call("auth/register/confirm", "source", phone, "code", backend.lastCode(phone),
                "password", password, "autologin", 1);
        Token token = new Token();
        token.token = data.get("access_token").getAsString();
        token.uid = data.get("uid").getAsString();
        SPUtils.put(app(), "sp_username", token.token);
        SPUtils.put(app(), "sp_password", token.uid);
        app().setToken(token);
        return token;
    }

    /** The stored login is gone while the profile stays loaded (the app then holds no token). */
    protected static void loginLost() {
        User user = app().user;
        app().clearToken();
        app().user = user;
    }

    /** Adds a child born the given number of years ago to the signed-in parent. */
    protected static JsonObject addChild(Token token, String name, int yearsOld) throws Exception {
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.add(java.util.Calendar.YEAR, -yearsOld);
        birthday.add(java.util.Calendar.MONTH, -1);
        return call("my/children/create", "access_token", token.token, "uid", token.uid, "name", name,
                "birthday", birthday.get(java.util.Calendar.YEAR) + "-" + (birthday.get(java.util.Calendar.MONTH) + 1)
                        + "-" + birthday.get(java.util.Calendar.DAY_OF_MONTH),
                "province", "北京市", "city", "北京市", "region", "东城区", "living_province", "北京市",
                "living_city", "北京市", "living_region", "东城区", "kindergarten", "阳光幼儿园",
                "kindergarten_level", "小班", "main_educator", "父亲", "number_of_bros", "1个",
                "order_in_family", "老大", "gender", "F", "avatar", "");
    }

    /** The launcher screen once the config it fetches has come, in its three-second wait. */
    protected static ActivityController<RunActivity> launcher() throws Exception {
        Config.appConfig = null;
        ActivityController<RunActivity> run = Robolectric.buildActivity(RunActivity.class).setup();
        waitFor("the config", () -> Config.appConfig != null);
        return run;
    }

    /** Starts the app at its launcher screen, which fetches the config; returns the screen it opens. */
    protected static <T extends Activity> T startApp(Class<T> expected) throws Exception {
        RunActivity run = launcher().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(run.isFinishing());
        return next(run, expected);
    }

    /** Loads the profile through the home page, then the age's game pack through the test hub. */
    protected static void loadGamePack() throws Exception {
        Robolectric.buildActivity(HomePageActivity.class).setup();
        waitFor("the profile", () -> app().user != null);
        Robolectric.buildActivity(TestMainActivity.class).setup();
        waitFor("the game pack", () -> ShadowToast.showedToast("加载完成"));
    }

    /** Hands the child's given rounds in directly, option A for every question. */
    protected static void submitRounds(Token token, String... rounds) throws Exception {
        handIn(token, "A", rounds);
    }

    /** Hands the child's given stages in directly, the given option for every question. */
    protected static void handIn(Token token, String option, String... stages) throws Exception {
        String child = call("my/profile", "access_token", token.token, "uid", token.uid)
                .getAsJsonArray("childrens").get(0).getAsJsonObject().get("id").getAsString();
        for (String stage : stages) {
            call("question/children/" + stage + "/answer/submit", "access_token", token.token, "uid", token.uid,
                    "children_id", child, "data", answers(call("question/children/" + stage,
                            "access_token", token.token, "uid", token.uid), option));
        }
    }

    /** Option A for every question of a question list, as the app sends answers. */
    protected static String answers(JsonObject questions) {
        return answers(questions, "A");
    }

    private static String answers(JsonObject questions, String option) {
        JsonArray answers = new JsonArray();
        for (JsonElement question : questions.getAsJsonArray("items")) {
            JsonObject answer = new JsonObject();
            answer.add("tid", question.getAsJsonObject().get("tid"));
            answer.addProperty("val", option);
            answers.add(answer);
        }
        return answers.toString();
    }

    /** The stages of the given stage's age that come before it in play order: rounds A to C, stages 01 to 10 each. */
    protected static String[] stagesBefore(String stage) {
        List<String> tags = new ArrayList<>();
        for (int i = 0; ; i++) {
            String tag = stage.charAt(0) + "" + (char) ('A' + i / 10) + String.format("%02d", i % 10 + 1);
            if (tag.equals(stage)) {
                return tags.toArray(new String[0]);
            }
            tags.add(tag);
        }
    }

    /** The shown view whose text is exactly text, or null. */
    protected static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Every text the view and its children show, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
