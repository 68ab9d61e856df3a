package com.pellalix.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;

import com.pellalix.unity.NirvanaPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemProperties;

/** Job 13: the emulator check on the running game, on a device made phone-like by the shadows. */
@RunWith(RobolectricTestRunner.class)
public class EmulatorDetectorTest {
    @Before
    public void phoneLikeDevice() {
        Activity game = Robolectric.buildActivity(NirvanaPlayerActivity.class).setup().get();
        ShadowBuild.setBrand("samsung");
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setBoard("exynos9820");
        ShadowBuild.setProduct("beyond1lte");
        ShadowBuild.setVersionIncremental("G973FXXU9FVA1");
        ShadowBuild.setSerial("R58M123ABCD");
        ShadowSystemProperties.override("ro.hardware", "exynos9820");
        ShadowSystemProperties.override("gsm.version.baseband", "G973FXXU9FVA1");
        game.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
        for (int type : new int[] {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE,
                Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_LIGHT}) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        }
    }

    @Test
    public void phoneLikeDeviceIsNoEmulator() {
        assertFalse(EmulatorDetector.isEmulator());
    }

    @Test
    public void oneStrongSignalIsEnough() {
        ShadowBuild.setProduct("sdk_gphone64_arm64");
        assertTrue(EmulatorDetector.isEmulator());
    }

    @Test
    public void smallSignalsCountOnceTheyReachThree() {
        ShadowBuild.setSerial("unknown");
        assertFalse(EmulatorDetector.isEmulator());
        ShadowSystemProperties.override("gsm.version.baseband", "");
        assertTrue(EmulatorDetector.isEmulator());
    }
}
