/*
 * Scores the device against a set of emulator heuristics and reports it as an emulator once the
 * total reaches 3. isEmulator reads Build fields and system properties, and getProp fetches those
 * properties by reflection. It also queries the camera, sensor and battery services through the
 * activity held by ActivityManager, checks a fixed list of device files, and scans /proc through
 * isRunningProcess. Each check adds a fixed weight, so one 3-point hit is enough on its own, while
 * weaker signals must add up.
 */
package com.pellalix.android;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.os.BatteryManager;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

public final class EmulatorDetector {

    /**
     * 判断当前设备是否为模拟器。
     *
     * 原理：综合多种启发式判断方式：
     * - 硬件信息（如 Build.*、ro.hardware）
     * - 是否存在模拟器特有文件或进程
     * - 特定模拟器关键字（leidian/nox/qemu 等）
     *
     * @return true 表示疑似为模拟器，false 表示疑似真实设备
     */
    public static boolean isEmulator() {
        // The weights add up to at most 17. For example, a device whose only signals are fewer
        // than 4 sensors and no baseband scores 2 and is treated as real. If its battery intent
        // also lacks the plugged extra, the score reaches 3 and it is reported as an emulator.
        int score = 0;

        // 获取系统属性和构建属性，并统一转小写
        // getProp returns null when the reflection call fails; that reads as no hardware name.
        String hardware = getProp("ro.hardware");
        hardware = hardware == null ? "" : hardware.toLowerCase();
        // Build fields are lower-cased so that the keyword tests below match whatever letter case
        // the device reports.
        String board = Build.BOARD.toLowerCase();
        String product = Build.PRODUCT.toLowerCase();

        // +3 分：硬件特征判定
        if (hardware.contains("ranchu")
                || hardware.contains("goldfish")
                || hardware.contains("qemu")
                || board.contains("leidian")
                || board.contains("nox")
                || board.contains("ttvm")
                || board.contains("mumu")
                || board.contains("gameloop")
                || board.contains("droid4x")
                || product.contains("sdk")
                || product.contains("sdk_google")
                || product.contains("leidian")
                || product.contains("nox")
                || product.contains("mumu")
                || product.contains("microvirt")) {
            score += 3;
        }

        // +3 分：品牌、厂商信息伪装检测
        String brand = Build.BRAND.toLowerCase();
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        // A manufacturer of google scores only when the board also contains goldfish, so that name
        // alone adds nothing.
        if (brand.contains("generic")
                || manufacturer.contains("unknown")
                || (manufacturer.contains("google") && board.contains("goldfish"))
                || manufacturer.contains("netease")
                || manufacturer.contains("leidian")
                || manufacturer.contains("nox")) {
            score += 3;
        }

        // +2 分：构建号字段信息异常
        String buildId = Build.VERSION.INCREMENTAL.toLowerCase();
        // INCREMENTAL is lower-cased like the other fields, so any letter case of these two
        // keywords adds 2.
        if (buildId.contains("ranchu") || buildId.contains("emulator")) {
            score += 2;
        }

        // +2 分：SERIAL 为非法或模拟器默认序列号
        String serial = Build.SERIAL;
        // The serial is not lower-cased, so these comparisons are case-sensitive. From Android 8.0
        // every device reads it as "unknown", so that value scores only on older versions.
        if (serial == null || serial.isEmpty()
                || (serial.equals("unknown") && Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                || serial.startsWith("emulator")
                || serial.equals("0123456789abcdef")) {
            score += 2;
        }

        // +1 分：摄像头数量为 2 个，需要异常捕获
        try {
            // Any exception from the service lookup or the camera id query is swallowed, so this
            // check can only add its point or skip it and never aborts the scoring.
            final CameraManager cameraManager = (CameraManager) ActivityManager.getActivity().getSystemService(Context.CAMERA_SERVICE);
            // Only exactly two camera ids scores; zero, one or three ids add nothing.
            if (cameraManager.getCameraIdList().length == 2) {
                score += 1;
            }
        } catch (Exception ignored) {
        }

        // +1 分：传感器数量异常
        SensorManager sm = (SensorManager) ActivityManager.getActivity().getSystemService(Context.SENSOR_SERVICE);
        // A total of 3 sensors of any type adds a point, while 4 or more add nothing.
        if (sm.getSensorList(Sensor.TYPE_ALL).size() < 4) {
            score += 1;
        }

        // +1 分：拿不到电池的充电状态
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver for this sticky broadcast returns the last battery intent
        // without registering anything, so nothing has to be unregistered afterwards.
        Intent batteryStatus = ActivityManager.getActivity().registerReceiver(null, filter);
        // A missing plugged extra reads as -1 and scores. A value of 0, which means running on
        // battery, does not score.
        if (batteryStatus == null || batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) == -1) {
            score += 1;
        }

        // +1 分：检测无线电信号（模拟器通常没有基带信息）
        String baseband = getProp("gsm.version.baseband");
        // A failed reflective lookup (null) and an empty property value both count as having no
        // baseband.
        if (baseband == null || baseband.isEmpty()) {
            score += 1;
        }

        // +2 分：模拟器特有文件存在（如 Qemu 管道、Goldfish驱动）
        List<String> emulatorFiles = Arrays.asList(
                "/dev/qemu_pipe",
                "/dev/socket/qemud",
                "/sys/qemu_trace",
                "/dev/goldfish_pipe",
                "/system/bin/qemu-props"
        );
        // The break caps this check at 2 points, even when several of the listed files exist.
        for (String file : emulatorFiles) {
            if (new File(file).exists()) {
                score += 2;
                break; // 任意命中一项即可加分
            }
        }

        // +1 分：检测 /proc 中是否存在 qemu 进程
        if (isRunningProcess("qemu-system")) {
            score += 1;
        }

        // 打印最终评分（便于调试）
        Log.d("EmulatorDetector", "final score=" + score);

        // 如果总分大于等于 3，则判定为模拟器
        return score >= 3;
    }

    /**
     * 检查 /proc 目录下是否存在模拟器进程（如 qemu-system）。
     *
     * @param name 进程名关键字
     * @return true 表示找到匹配进程
     */
    private static boolean isRunningProcess(String name) {
        // Any failure while setting up the scan yields false, so the caller only loses the 1 point
        // and is never interrupted.
        try {
            File procDir = new File("/proc");
            // 只保留子目录
            File[] processList = procDir.listFiles(File::isDirectory);
            // listFiles returns null when /proc cannot be listed, and that is treated as no
            // matching process.
            if (processList == null) return false;

            for (File pid : processList) {
                // Each process is read in its own try block, so one that exits or cannot be read
                // is skipped without ending the scan.
                try {
                    File cmdFile = new File(pid, "cmdline");
                    // cmdline separates its arguments with NUL bytes, so the substring test can
                    // match inside any argument, not just the program name.
                    String cmdline = cmdFile.exists()
                            ? new String(Files.readAllBytes(pid.toPath().resolve("cmdline")))
                            : "";
                    if (cmdline.contains(name)) {
                        return true;
                    }
                } catch (Exception ignored) {}
            }
        } catch (Exception ignored) {}
        return false;
    }

    /**
     * 获取系统属性（getprop），安全封装。
     *
     * @param key 属性名
     * @return 对应值，获取失败时返回 null
     */
    private static String getProp(String key) {
        // SystemProperties is not part of the public SDK, so its get(String) is looked up and
        // invoked by reflection. Any failure to find or call it returns null instead of throwing.
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
