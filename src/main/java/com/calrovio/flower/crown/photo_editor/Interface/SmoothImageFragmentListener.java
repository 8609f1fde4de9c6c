/*
 * Callbacks reporting white and smooth value changes and edit start and completion.
 */
package com.calrovio.flower.crown.photo_editor.Interface;

public interface SmoothImageFragmentListener {

    void onWhiteChanged(float value);

    void onSmoothChanged(float value);

    void onEditStarted();

    void OnEditCompleted();
}
