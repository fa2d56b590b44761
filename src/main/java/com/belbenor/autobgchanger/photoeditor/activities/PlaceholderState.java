/*
 * Holds no state; the editor activity only keeps an instance in a field.
 */
package com.belbenor.autobgchanger.photoeditor.activities;

public final class PlaceholderState {
}
