/*
 * Lets one Function0 type stand in for many serializer factories. Each Lazy in the model classes
 * holds an instance with its own index, and invoke runs only on that Lazy's first getValue.
 */
package model;

import kotlin.jvm.functions.Function0;

/**
 * Shared lazy initializer for the model serializers, selected by index.
 */
public final class IndexedSerializerProvider implements Function0 {
    /**
     * Set once in the constructor. It selects the branch that invoke takes.
     */
    public final int index;

    public IndexedSerializerProvider(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Each call builds a fresh serializer through the selected factory, and the Lazy wrapper
        // caches the result. Index 7 has no case, so it also reaches the default branch.
        switch (this.index) {
            case 0:
                return DetectionSettings.shiftPointsSerializer();
            case 1:
                return Drivetrain.serializerInitializer();
            case 2:
                return DrivingMode.serializerInitializer();
            case 3:
                return EngineInfo.provideFuelTypeSerializer();
            case 4:
                return EngineInfo.provideInductionTypeSerializer();
            case 5:
                return FuelType.serializerInitializer();
            case 6:
                return InductionType.serializerInitializer();
            case 8:
                return TransmissionInfo.typeSerializer();
            case 9:
                return TransmissionInfo.gearRatiosSerializer();
            case 10:
                return TransmissionInfo.drivetrainSerializer();
            // Any index other than 0 to 10 lands here without an error, including negative ones.
            default:
                return TransmissionType.serializerInitializer();
        }
    }
}
