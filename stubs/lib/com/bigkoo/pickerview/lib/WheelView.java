// Replacement (own stand-in) for Android-PickerView 3.x WheelView: only its divider types, which
// the callers pass to the builders (the wheels here are Android NumberPickers, see DateWheels).
package com.bigkoo.pickerview.lib;

public class WheelView {
    public enum DividerType {
        FILL, WRAP
    }
}
