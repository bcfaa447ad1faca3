/*
 * Drives VivoSocialAgent under Robolectric against the SDK's test hooks. setUp checks that init
 * runs its callback before returning, and login() runs the asynchronous login, capturing both the
 * result and the user info as seen inside the callback.
 */
package com.brilavan.social.vivo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.social.SocialResult;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VivoSocialAgentTest {
    VivoSocialAgent agent = new VivoSocialAgent();
    List<SocialResult> results = new ArrayList<>();
    HashMap<String, String> map = new HashMap<>();
    HashMap<String, String> infoAtLogin = new HashMap<>();

    @Before
    public void setUp() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        CoreManager.getInstance().setActivity(act);
        boolean[] ran = {false};
        agent.init(act, () -> ran[0] = true);
        assertTrue(ran[0]);
    }

    /**
     * Login completes only when the main looper runs, so the agent is not logged in until the
     * idle; the result is then flattened into map.
     */
    void login() {
        assertTrue(agent.isInited());
        agent.login(r -> {
            results.add(r);
            agent.getUserInfo().getHashMap(infoAtLogin);
        });
        assertFalse(agent.isLogined());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(agent.isLogined());
        results.remove(0).getHashMap(map);
    }

    @Test
    public void loginGivesOpenIdNicknameToken() {
        login();
        // A successful login has retCode 1 and carries openid, nickname and authToken, and the
        // user info read inside the callback already matches them.
        assertEquals("1", map.get("retCode"));
        assertFalse(map.get("openid").isEmpty());
        assertNotNull(map.get("nickname"));
        assertNotNull(map.get("authToken"));
        assertEquals(map.get("openid"), infoAtLogin.get("openid"));
        assertEquals(map.get("nickname"), infoAtLogin.get("nickname"));
    }

    @Test
    public void updateUserInfoGivesAccount() {
        login();
        // updateUserInfo answers synchronously, since its result is read without idling, with a
        // VivoUserInfo whose account id is the openid.
        agent.updateUserInfo(results::add);
        VivoUserInfo info = (VivoUserInfo) results.get(0);
        assertEquals(map.get("openid"), info.getAccountId());
        HashMap<String, String> m = new HashMap<>();
        info.getHashMap(m);
        assertEquals(map.get("nickname"), m.get("nickname"));
    }

    @Test
    public void setUserInfoReportsRole() {
        // The map key serviceAreaID lands in the role's serviceAreaId field.
        String[] keys = {"roleId", "roleLevel", "roleName", "serviceAreaID", "serviceAreaName"};
        for (String k : keys) {
            map.put(k, k + "!");
        }
        agent.setUserInfo(map);
        VivoRoleInfo r = VivoUnionSDK.roleInfo;
        assertArrayEquals(new String[]{"roleId!", "roleLevel!", "roleName!", "serviceAreaID!", "serviceAreaName!"},
                new String[]{r.roleId, r.roleLevel, r.roleName, r.serviceAreaId, r.serviceAreaName});
    }
}
