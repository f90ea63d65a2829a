/*
 * Holds one gauge widget's settings: id, widget type and OBD parameter stored as enum-name
 * strings, value range, optional label, colors and value font size. It is both
 * kotlinx-serializable and Parcelable, so the parcel write and read must list fields in the same
 * order. create turns enums into their names, and getWidgetType and getParameter turn them back
 * with valueOf.
 */
package com.dalmeza.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import model.WidgetType

/**
 * Colors are ARGB Ints; a literal such as 0xFFCCCCCC exceeds Int.MAX_VALUE, so it is a Long and
 * toInt() wraps it to a negative Int with full alpha.
 */
@Serializable
data class WidgetConfig(
    val widgetId: Int,
    val widgetType: String,
    val parameter: String,
    val minValue: Float,
    val maxValue: Float,
    val customLabel: String? = null,
    val labelColor: Int = 0xFFCCCCCC.toInt(), // Light gray
    val valueColor: Int = 0xFFFFFFFF.toInt(), // White
    val needleColor: Int = 0xFFFF0000.toInt(), // Red
    val scaleColor: Int = 0xFFFFFFFF.toInt(), // White
    val valueFontSize: Int = 48
) : Parcelable {

    /**
     * The field order here is the wire format; createFromParcel reads positionally, so any added
     * or reordered field must change both in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(widgetId)
        parcel.writeString(widgetType)
        parcel.writeString(parameter)
        parcel.writeFloat(minValue)
        parcel.writeFloat(maxValue)
        parcel.writeString(customLabel)
        parcel.writeInt(labelColor)
        parcel.writeInt(valueColor)
        parcel.writeInt(needleColor)
        parcel.writeInt(scaleColor)
        parcel.writeInt(valueFontSize)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WidgetConfig> {
            // The !! on widgetType and parameter throws if a null string was read, while
            // customLabel stays nullable.
            override fun createFromParcel(parcel: Parcel): WidgetConfig {
                return WidgetConfig(
                    widgetId = parcel.readInt(),
                    widgetType = parcel.readString()!!,
                    parameter = parcel.readString()!!,
                    minValue = parcel.readFloat(),
                    maxValue = parcel.readFloat(),
                    customLabel = parcel.readString(),
                    labelColor = parcel.readInt(),
                    valueColor = parcel.readInt(),
                    needleColor = parcel.readInt(),
                    scaleColor = parcel.readInt(),
                    valueFontSize = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<WidgetConfig?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Storing enum names keeps the config serializable as plain strings and guarantees the
         * getters below can resolve them.
         */
        fun create(
            widgetId: Int,
            widgetType: WidgetType,
            parameter: OBDParameter,
            minValue: Float,
            maxValue: Float,
            customLabel: String? = null,
            labelColor: Int = 0xFFCCCCCC.toInt(),
            valueColor: Int = 0xFFFFFFFF.toInt(),
            needleColor: Int = 0xFFFF0000.toInt(),
            scaleColor: Int = 0xFFFFFFFF.toInt(),
            valueFontSize: Int = 48
        ): WidgetConfig {
            return WidgetConfig(
                widgetId,
                widgetType.name,
                parameter.name,
                minValue,
                maxValue,
                customLabel,
                labelColor,
                valueColor,
                needleColor,
                scaleColor,
                valueFontSize
            )
        }
    }

    /**
     * valueOf throws IllegalArgumentException if the stored string names no enum constant, for
     * example after deserializing outside data.
     */
    fun getWidgetType(): WidgetType = WidgetType.valueOf(widgetType)
    fun getParameter(): OBDParameter = OBDParameter.valueOf(parameter)
}
