/*
 * Lets a seek bar set the system media volume and keeps the activity's currentVolume and
 * mVolumeBar in step with it.
 */
package com.mirara.gmmz.android.ui;

import android.media.AudioManager;
import android.widget.SeekBar;

class ActivityVideoPostContantWebView$14
  implements SeekBar.OnSeekBarChangeListener
{
  @SuppressWarnings({ "unused", "unchecked", "rawtypes" })
final ActivityVideoPostContantWebView activity;
  @SuppressWarnings("unused")
final AudioManager audioManager;
  
  ActivityVideoPostContantWebView$14(ActivityVideoPostContantWebView paramActivityVideoPostContantWebView, AudioManager paramAudioManager)
  {
    this.activity = paramActivityVideoPostContantWebView;
    this.audioManager = paramAudioManager;
  }
  
  public void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    // Stream 3 is AudioManager.STREAM_MUSIC and flag 0 shows no system volume UI; the bar's
    // progress is used directly as the volume index.
    this.audioManager.setStreamVolume(3, paramInt, 0);
    // Reading the volume back stores the level the system reports rather than just the requested
    // one.
    this.activity.currentVolume = this.audioManager.getStreamVolume(3);
    this.activity.mVolumeBar.setProgress(this.activity.currentVolume);
  }
  
  public void onStartTrackingTouch(SeekBar paramSeekBar) {}
  
  public void onStopTrackingTouch(SeekBar paramSeekBar) {}
}
