package model;

/**
 * Shared lazy initializer for the model serializers, selected by index.
 */
public final class IndexedSerializerProvider implements e4.a_2 {
    /**
     * Each index picks one serializer factory. Callers pass fixed numbers, for example 0 in
     * DetectionSettings and 1 in Drivetrain, so renumbering a case breaks them.
     */
    public final int index;

    public IndexedSerializerProvider(int index) {
        this.index = index;
    }

    @Override
    public final Object a() {
        switch (this.index) {
            case 0:
                return DetectionSettings.shiftPointsSerializer();
            case 1:
                return Drivetrain.serializerInitializer();
            case 2:
                return DrivingMode.serializerInitializer();
            case 3:
                return EngineInfo.getFuelTypeSerializer();
            case 4:
                return EngineInfo.getInductionTypeSerializer();
            case 5:
                return FuelType.serializerInitializer();
            case 6:
                return InductionType.serializerInitializer();
            case 7:
                return MeasurementUnit.serializerInitializer();
            case 8:
                return TransmissionInfo.typeSerializer();
            case 9:
                return TransmissionInfo.gearRatiosSerializer();
            case 10:
                return TransmissionInfo.drivetrainSerializer();
            case 11:
                return TransmissionType.serializerInitializer();
            case 12:
                return VehicleProfile.drivingModeSerializer();
            case 13:
                return VehicleProfile.gearRatiosSerializer();
            // Any index other than 0 to 13 lands here without an error, including negative ones.
            default:
                return VehicleProfile.shiftPointsSerializer();
        }
    }
}
