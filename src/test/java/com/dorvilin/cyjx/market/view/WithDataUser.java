package com.dorvilin.cyjx.market.view;

import com.dorvilin.cyjx.market.WithStandInServer;
import com.dorvilin.cyjx.market.service.api.UserApi;
import com.dorvilin.cyjx.market.service.callback.ResultCallback;
import com.dorvilin.cyjx.market.service.model.UserAccount;
import com.dorvilin.cyjx.market.standin.MarketServer;

import org.json.JSONObject;

import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** A user of the server's data (all log in with 123456), and signing one in as LoginFragment does. */
public abstract class WithDataUser extends WithStandInServer {

    static JSONObject data() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(MarketServer.findDataFile().toPath()), "UTF-8"));
    }

    static JSONObject user(int index) throws Exception {
        return data().getJSONArray("users").getJSONObject(index);
    }

    /** The answer one request of the app's API classes gets, or "failed CODE". */
    static String ask(Consumer<ResultCallback<String>> request) throws Exception {
        final AtomicReference<String> answer = new AtomicReference<>();
        request.accept(new ResultCallback<String>() {
            @Override
            public void onSuccess(String result, int requestId) {
                answer.set(result);
            }

            @Override
            public void onFailure(int code) {
                answer.set("failed " + code);
            }
        });
        for (int i = 0; i < 100 && answer.get() == null; i++) run(100);
        return answer.get();
    }

    /** Logs the user in with cmd 42 and keeps the answer in UserAccount, as LoginFragment.loginSuccess does. */
    static UserAccount signIn(JSONObject user) throws Exception {
        String name = user.getString("username");
        String answer = ask(callback -> UserApi.login(name, "123456", callback));
        UserAccount.getInstance().loginFromUserInfo(answer);
        if (UserAccount.getInstance().uid != user.getInt("uid")) throw new AssertionError("login: " + answer);
        return UserAccount.getInstance();
    }
}
