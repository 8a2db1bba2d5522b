/*
 * Robolectric tests that drive the account screens through the Homies helpers against the
 * HomiesServer that Homies.server() returns, naming for each rejected input the toast it should
 * raise before retrying with a valid one. Codes the app requests are read back from server.codes,
 * keyed by phone number, and new accounts from server.users, so no test has to guess a code. Each
 * test uses its own phone number, 13810000001 to 13810000005, so records never collide.
 */
package com.example.dbh91.homies;

import static com.example.dbh91.homies.Homies.click;
import static com.example.dbh91.homies.Homies.launch;
import static com.example.dbh91.homies.Homies.next;
import static com.example.dbh91.homies.Homies.started;
import static com.example.dbh91.homies.Homies.toast;
import static com.example.dbh91.homies.Homies.type;
import static com.example.dbh91.homies.Homies.userInfo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;

import com.example.dbh91.homies.view.ui.activity.ForgetPasseordActivity;
import com.example.dbh91.homies.view.ui.activity.LoginActivity;
import com.example.dbh91.homies.view.ui.activity.LoginAndRegisterActivity;
import com.example.dbh91.homies.view.ui.activity.MainActivity;
import com.example.dbh91.homies.view.ui.activity.PasswordLoginActivity;
import com.example.dbh91.homies.view.ui.activity.RegisterForInputCodeActivity;
import com.example.dbh91.homies.view.ui.activity.RegisterForInputPasswordActivity;
import com.example.dbh91.homies.view.ui.activity.RegisterForInputPhoneActivity;
import com.example.dbh91.homies.view.ui.activity.RegisterForResultActivity;

import homies.server.HomiesServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign-up, the three logins, the other sign-ins and the password reset. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /**
     * Walks the whole sign-up chain from the hub to MainActivity, hitting one validation per step:
     * an empty phone, a wrong code and a five-character password.
     */
    @Test
    public void registerWizardEndsLoggedIn() {
        HomiesServer server = Homies.server();
        LoginAndRegisterActivity hub = launch(LoginAndRegisterActivity.class);
        click(hub, R.id.btnGoRegister);
        RegisterForInputPhoneActivity phone = next(hub, RegisterForInputPhoneActivity.class);
        click(phone, R.id.btnNext);
        toast("请输入手机号!");
        type(phone, R.id.etUserPhone, "13810000001");
        click(phone, R.id.btnNext);
        RegisterForInputCodeActivity code = next(phone, RegisterForInputCodeActivity.class);
        type(code, R.id.etCode, "wrong");
        click(code, R.id.btnNext);
        toast("验证码错误");
        type(code, R.id.etCode, server.codes.get("13810000001"));
        click(code, R.id.btnNext);
        RegisterForInputPasswordActivity password = next(code, RegisterForInputPasswordActivity.class);
        type(password, R.id.etUserPassWord, "12345");
        click(password, R.id.btnNext);
        toast("至少六位字符!");
        type(password, R.id.etUserPassWord, "secret1");
        click(password, R.id.btnNext);
        RegisterForResultActivity result = next(password, RegisterForResultActivity.class);
        click(result, R.id.btnNext);
        started(result, MainActivity.class);
        // findFirst().get() fails the test if registration stored no user for the phone; the
        // stored id must then equal the id the app saved locally.
        HomiesServer.User stored = server.users.stream().filter(u -> u.phone.equals("13810000001")).findFirst().get();
        assertEquals("ok", userInfo().getLoginInfo());
        assertEquals("" + stored.id, userInfo().getId());
    }

    @Test
    public void aTakenPhoneFailsToRegister() {
        Homies.user("13810000002", "secret1", "taken");
        // Starts at the password step with the UserPhone extra, skipping phone and code entry, for
        // a phone that Homies.user has already registered.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterForInputPasswordActivity.class)
                .putExtra("UserPhone", "13810000002");
        RegisterForInputPasswordActivity password = launch(RegisterForInputPasswordActivity.class, intent);
        type(password, R.id.etUserPassWord, "another1");
        click(password, R.id.btnNext);
        toast("注册失败!");
        // A count of 1 shows that the failed attempt added no second record.
        assertEquals(1, Homies.server().users.stream().filter(u -> u.phone.equals("13810000002")).count());
    }

    @Test
    public void smsCodeLogin() {
        HomiesServer.User user = Homies.user("13810000003", "secret1", "sms");
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.etPhone, user.phone);
        click(login, R.id.tvGetCode);
        toast("验证码已发送！");
        // Waits, with a 5000 limit, until the server holds a code and the button has left its
        // 获取验证码 label, then lets pending work settle before typing.
        Homies.idleUntil(() -> Homies.server().codes.containsKey(user.phone) && !Homies.text(login, R.id.tvGetCode).equals("获取验证码"), 5000);
        assertNotEquals("获取验证码", Homies.text(login, R.id.tvGetCode));
        Homies.settle();
        type(login, R.id.etCode, "0000x");
        click(login, R.id.btnGoLogin);
        toast("请输入正确的验证码!");
        // The code is read from the server only after the wait above, when it is known to be
        // present.
        type(login, R.id.etCode, Homies.server().codes.get(user.phone));
        click(login, R.id.btnGoLogin);
        started(login, MainActivity.class);
        assertEquals("" + user.id, userInfo().getId());
        assertEquals("sms", userInfo().getNickName());
    }

    @Test
    public void passwordLoginChecksThePassword() {
        HomiesServer.User user = Homies.user("13810000004", "secret1", "pwd");
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tvPasswordLogin);
        PasswordLoginActivity password = next(login, PasswordLoginActivity.class);
        type(password, R.id.etPhone, user.phone);
        // 123 fails the six-character check; wrong12 passes it, so the second rejection comes
        // after the length check.
        type(password, R.id.etPassWord, "123");
        click(password, R.id.btnGoLogin);
        toast("密码至少六位字符!");
        type(password, R.id.etPassWord, "wrong12");
        click(password, R.id.btnGoLogin);
        toast("失败，请重新登录!");
        type(password, R.id.etPassWord, "secret1");
        click(password, R.id.btnGoLogin);
        started(password, MainActivity.class);
        assertEquals("ok", userInfo().getLoginInfo());
        assertEquals("pwd", userInfo().getNickName());
    }

    @Test
    public void otherSignInsAnswerWhatTheyCan() {
        LoginAndRegisterActivity hub = launch(LoginAndRegisterActivity.class);
        click(hub, R.id.ivQQ);
        toast("授权失败");
        // The expected WeChat toast is the one loginWeiXin raises when the api is null or sendReq
        // fails.
        click(hub, R.id.ivWeiXin);
        toast("请先安装微信客户端");
        click(hub, R.id.ivWeiBo);
        toast("微博登录功能审核中");
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        HomiesServer.User user = Homies.user("13810000005", "oldpass1", "forgot");
        PasswordLoginActivity login = launch(PasswordLoginActivity.class);
        click(login, R.id.tvForgetPasssword);
        ForgetPasseordActivity forget = next(login, ForgetPasseordActivity.class);
        type(forget, R.id.etPhone, user.phone);
        click(forget, R.id.tvGetCode);
        toast("验证码已发送");
        // A valid new password with a wrong code isolates the code check; the right code with the
        // five-character short isolates the length check.
        type(forget, R.id.etCode, "nope");
        type(forget, R.id.etPassWord, "newpass1");
        click(forget, R.id.btnSubmit);
        toast("验证码错误");
        type(forget, R.id.etCode, Homies.server().codes.get(user.phone));
        type(forget, R.id.etPassWord, "short");
        click(forget, R.id.btnSubmit);
        toast("至少六位字符!");
        type(forget, R.id.etPassWord, "newpass1");
        click(forget, R.id.btnSubmit);
        toast("密码已重置，请重新登录");

        // Back on the still-open password screen, the old password now fails and only the new one
        // reaches MainActivity.
        type(login, R.id.etPhone, user.phone);
        type(login, R.id.etPassWord, "oldpass1");
        click(login, R.id.btnGoLogin);
        toast("失败，请重新登录!");
        type(login, R.id.etPassWord, "newpass1");
        click(login, R.id.btnGoLogin);
        started(login, MainActivity.class);
    }
}
