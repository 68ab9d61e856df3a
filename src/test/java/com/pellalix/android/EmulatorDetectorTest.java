/*
 * Checks EmulatorDetector.isEmulator() on the running game under Robolectric. Each test starts
 * from readings that the setup makes look like a phone, then changes one or two of them. Together
 * the tests pin the expected scoring: one strong reading decides on its own, while weak readings
 * change the verdict only once enough of them add up.
 */
package com.pellalix.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.BatteryManager;

import com.pellalix.unity.NirvanaPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The emulator check on the running game, on a device made phone-like by the shadows: a
 * recent phone with two cameras whose serial reads as unknown.
 */
@RunWith(RobolectricTestRunner.class)
public class EmulatorDetectorTest {
    private Activity game;

    @Before
    public void phoneLikeDevice() {
        // setup() runs onCreate, so ActivityManager already hands out this activity, and the
        // shadows below act on its system services.
        game = Robolectric.buildActivity(NirvanaPlayerActivity.class).setup().get();
        ShadowBuild.setBrand("samsung");
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setBoard("exynos9820");
        ShadowBuild.setProduct("beyond1lte");
        ShadowBuild.setVersionIncremental("G973FXXU9FVA1");
        // Every test starts with the serial unreadable, and the phone-like test must still pass,
        // so this reading alone never decides.
        ShadowBuild.setSerial(Build.UNKNOWN);
        // Hardware and baseband agree with the board and build incremental set above.
        ShadowSystemProperties.override("ro.hardware", "exynos9820");
        ShadowSystemProperties.override("gsm.version.baseband", "G973FXXU9FVA1");
        // Sticky, so a later receiver-less registration gets this USB-powered state back; the
        // third test replaces it with a broadcast that has no plug extra.
        game.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
        // Four sensor types a phone normally carries; without this loop the sensor list would be
        // empty.
        for (int type : new int[] {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE,
                Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_LIGHT}) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        }
        CameraManager cameras = (CameraManager) game.getSystemService(Context.CAMERA_SERVICE);
        // Two camera ids, "0" and "1", each with default characteristics.
        for (String id : new String[] {"0", "1"}) {
            shadowOf(cameras).addCamera(id, ShadowCameraCharacteristics.newCameraCharacteristics());
        }
    }

    @Test
    public void phoneLikeDeviceIsNoEmulator() {
        assertFalse(EmulatorDetector.isEmulator());
    }

    @Test
    public void oneStrongSignalIsEnough() {
        // Only the product changes and every other reading still looks like a phone, so this one
        // name has to decide.
        ShadowBuild.setProduct("sdk_gphone64_arm64");
        assertTrue(EmulatorDetector.isEmulator());
    }

    @Test
    public void smallSignalsCountOnceTheyReachThree() {
        // A blank baseband alone leaves the verdict false.
        ShadowSystemProperties.override("gsm.version.baseband", "");
        assertFalse(EmulatorDetector.isEmulator());
        // Replacing the battery broadcast with an unplugged one then flips the verdict; the test
        // name counts this as the third weak reading.
        game.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        assertTrue(EmulatorDetector.isEmulator());
    }
}
