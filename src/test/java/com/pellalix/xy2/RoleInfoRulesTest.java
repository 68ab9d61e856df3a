/*
 * Feeds hand-written JSON and a non-JSON string to XYPayUInfo and XYUserInfo, and checks each
 * field's fallback. A numeric string is parsed, text that is not a number reads 0, and an absent
 * string reads empty. An empty capability reads "0", and unparsable input clears what the earlier
 * call set.
 */
package com.pellalix.xy2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that XYPayUInfo and XYUserInfo read the game's JSON by. */
@RunWith(RobolectricTestRunner.class)
public class RoleInfoRulesTest {
    /**
     * One value per rule: ZoneID a numeric string, RoleLevel a non-number, VIP a real number,
     * roleCapability empty, and GuildName absent.
     */
    private static final String GAME_JSON =
            "{\"ZoneID\":\"12\",\"RoleLevel\":\"high\",\"VIP\":4,\"roleCapability\":\"\"}";

    @Test
    public void payInfoReadsMissingMistypedAndUnparsableFields() {
        XYPayUInfo info = new XYPayUInfo();
        info.SetUserInfo(GAME_JSON, "o1", "p1", 1.0);
        assertEquals(12, info.getZoneID());
        assertEquals(0, info.getRoleLevel());
        assertFalse(info.hasGuildName());
        assertEquals("", info.getGuildName());
        assertEquals("0", info.getRoleCapability());
        // VIP 4 passes through unchanged as vipLevel=4.
        assertTrue(info.GetPayInfos().toString().contains("vipLevel=4"));

        // The same object is reused, so unparsable input must clear the zone 12 from before.
        info.SetUserInfo("not json", "o2", "p2", 2.0);
        assertFalse(info.hasZoneID());
        assertEquals(0, info.getZoneID());
        // Without a VIP value, vipLevel reads 1, not 0.
        assertTrue(info.GetPayInfos().toString().contains("vipLevel=1"));
    }

    @Test
    public void userInfoReadsMissingMistypedAndUnparsableFields() {
        XYUserInfo info = new XYUserInfo();
        info.SetUserInfo(0, GAME_JSON);
        assertEquals(12, info.getZoneID());
        assertEquals(0, info.getRoleLevel());
        assertEquals("0", info.getRoleCapability());
        assertTrue(info.GetRoleInfos().toString().contains("vipLevel=4"));

        info.SetUserInfo(1, "not json");
        assertFalse(info.hasZoneID());
        assertEquals("", info.getRoleName());
        assertTrue(info.GetRoleInfos().toString().contains("vipLevel=1"));

        // A numeric capability is read back as text: 1500 becomes "1500".
        info.SetUserInfo(2, "{\"roleCapability\":1500}");
        assertEquals("1500", info.getRoleCapability());
    }
}
