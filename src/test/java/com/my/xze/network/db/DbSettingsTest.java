/*
 * Checks that a user saved through DbSettings.saveUser is read back after the static userId is
 * blanked and load runs, the state a restart would leave.
 */
package com.my.xze.network.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbSettingsTest {

    @Test
    public void storedUserSurvivesARestart() {
        // Relies on a fresh Robolectric sandbox per test, with no user stored yet.
        assertFalse(DbSettings.getInstance().isLogin());
        DbSettings.saveUser("{\"userId\":\"u42\",\"vip\":true,\"aiWriteLimit\":3,\"aiWriteNum\":2,"
                + "\"violationCount\":1,\"warningText\":\"注意\"}");

        // Blanking the static id mimics a restart, so load must restore the user from storage
        // rather than from memory.
        DbSettings.userId = "";
        DbSettings.load();

        DbSettings restarted = DbSettings.getInstance();
        assertTrue(restarted.isLogin());
        // Both the static userId and the instance fields are expected back from the saved JSON.
        assertEquals("u42", DbSettings.userId);
        assertTrue(restarted.vip);
        assertEquals(2, restarted.aiWriteNum);
        assertEquals("注意", restarted.warningText);
    }
}
