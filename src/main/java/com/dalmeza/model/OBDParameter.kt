/*
 * Describes each supported OBD-II reading: its PID string, label, unit, a display range and a
 * formula that turns the response's data bytes into a float. Callers find an entry by PID or by
 * name, then pass the data bytes to its formula.
 */
package com.dalmeza.model

/**
 * Represents an OBD-II parameter that can be displayed in a widget
 */
enum class OBDParameter(
    val pid: String,
    val displayName: String,
    val unit: String,
    val minValue: Float = 0f,
    val maxValue: Float = 100f,
    val formula: (ByteArray) -> Float
) {
    // OBD-II data bytes are unsigned, so each byte is masked before use
    SPEED(
        pid = "010D",
        displayName = "Speed",
        unit = "km/h",
        minValue = 0f,
        maxValue = 200f,
        formula = { bytes -> (bytes[0].toInt() and 0xFF).toFloat() }
    ),
    
    /**
     * Reads two bytes as one big-endian value and divides by 4, so it needs at least two bytes;
     * 0x1A, 0xF8 gives 26*256+248 = 6904, which is 1726 RPM.
     */
    RPM(
        pid = "010C",
        displayName = "RPM",
        unit = "RPM",
        minValue = 0f,
        maxValue = 8000f,
        formula = { bytes -> (((bytes[0].toInt() and 0xFF) * 256 + (bytes[1].toInt() and 0xFF)) / 4f) }
    ),
    
    /**
     * Same two-byte value, divided by 1000: 0x36, 0xB0 gives 14000, which is 14.0 V.
     */
    VOLTAGE(
        pid = "0142",
        displayName = "Voltage",
        unit = "V",
        minValue = 10f,
        maxValue = 16f,
        formula = { bytes -> (((bytes[0].toInt() and 0xFF) * 256 + (bytes[1].toInt() and 0xFF)) / 1000f) }
    ),
    
    /**
     * The offset of 40 maps byte 0 to -40 and byte 255 to 215, matching the range above.
     */
    COOLANT_TEMP(
        pid = "0105",
        displayName = "Coolant Temp",
        unit = "°C",
        minValue = -40f,
        maxValue = 215f,
        formula = { bytes -> ((bytes[0].toInt() and 0xFF) - 40).toFloat() }
    ),
    
    INTAKE_TEMP(
        pid = "010F",
        displayName = "Intake Temp",
        unit = "°C",
        minValue = -40f,
        maxValue = 215f,
        formula = { bytes -> ((bytes[0].toInt() and 0xFF) - 40).toFloat() }
    ),

    MAF(
        pid = "0110",
        displayName = "MAF",
        unit = "g/s",
        minValue = 0f,
        maxValue = 655f,
        formula = { bytes -> (((bytes[0].toInt() and 0xFF) * 256 + (bytes[1].toInt() and 0xFF)) / 100f) }
    ),

    /**
     * Scales a byte from 0 to 255 onto 0 to 100, so 128 gives about 50.2%.
     */
    THROTTLE(
        pid = "0111",
        displayName = "Throttle",
        unit = "%",
        minValue = 0f,
        maxValue = 100f,
        formula = { bytes -> ((bytes[0].toInt() and 0xFF) * 100f / 255f) }
    ),

    FUEL_LEVEL(
        pid = "012F",
        displayName = "Fuel Level",
        unit = "%",
        minValue = 0f,
        maxValue = 100f,
        formula = { bytes -> ((bytes[0].toInt() and 0xFF) * 100f / 255f) }
    );

    companion object {
        /**
         * Exact, case-sensitive match on the PID string; returns null when no entry matches.
         */
        fun fromPid(pid: String): OBDParameter? {
            return values().find { it.pid == pid }
        }

        /**
         * Accepts either the label or the constant name, ignoring case, so "coolant temp" and
         * "COOLANT_TEMP" both match; the first match in declaration order wins.
         */
        fun fromName(name: String): OBDParameter? {
            return values().find {
                it.displayName.equals(name, ignoreCase = true) ||
                    it.name.equals(name, ignoreCase = true)
            }
        }
    }
}
