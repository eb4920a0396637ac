package com.dc.angry.plugin_lp_dianchu;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * After the game's dianchu login, its AccountService on the older user centre (the shipped config): the token
 * login renews the same game user, and Google is bound and listed; unbound, it leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class DianchuAccountBindingTest extends DianchuGame {

    /** Each step once the one before succeeded, printing "name ok …" or "name error …". */
    private static final String SCRIPT = String.join("\n",
            "local function after(name, task, next)",
            "  call(refOf(task), 'await', {object({onSuccess = function(v) print(name .. ' ok ' .. tostring(v)) if next then next() end end,",
            "    onError = function(e) print(name .. ' error ' .. tostring(e)) end, onSubscribe = function() end})})",
            "end",
            "local account = service('AccountService', '')",
            "after('login', call(service('LoginService', 'dianchu'), 'login', {}), function()",
            "  after('tokenLogin', call(account, 'tokenLogin', {}), function()",
            "    after('bind', call(account, 'bind', {'\"google\"'}), function()",
            "      after('list', call(account, 'getBindingList', {}), function()",
            "        after('unBind', call(account, 'unBind', {'\"google\"'}), function()",
            "          after('unbound', call(account, 'getBindingList', {}))",
            "    end) end) end) end) end)",
            "print('login asked')", "");

    @Test
    public void theGameUserRenewsByTokenAndBindsListsAndUnbindsGoogle() throws Exception {
        String uid = account("binder1", "secret").uid;
        run = Centre.start(SCRIPT);
        run.until(o -> o.contains("login asked"), 5000);
        run.idle(500);
        chooseAccountLogin();
        type(R.id.dc_dialog_account_login_account, "binder1");
        type(R.id.dc_dialog_account_login_password, "secret");
        click(R.id.dc_dialog_account_login_login);
        String out = run.until(o -> o.matches("(?s).*\\n(unbound|\\w+ error) .*"), 20000);

        assertTrue(out, out.contains("login ok") && out.contains("\"uid\":\"dc-" + uid + "\""));
        assertTrue(out, out.matches("(?s).*tokenLogin ok [^\\n]*\"uid\":\"dc-" + uid + "\".*"));
        assertTrue(out, out.contains("bind ok") && out.contains("list ok [\"google\"]"));
        assertTrue(out, out.contains("unBind ok") && out.contains("unbound ok []"));
    }
}
