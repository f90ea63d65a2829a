package util

import model.DrivingMode
import model.VehicleProfile

/**
 * Driving-mode detection state for one vehicle profile: the profile's thresholds and the most
 * recent per-sample votes, at most [windowSize] of them.
 */
class DrivingModeDetector(val profile: VehicleProfile) {
    val history = ArrayDeque<DrivingMode>()
    val windowSize = 20
}
