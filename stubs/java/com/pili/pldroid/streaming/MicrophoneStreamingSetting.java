// Stand-in for the PLDroid streaming SDK's com.pili.pldroid.streaming.MicrophoneStreamingSetting (not
// served by any registry).
package com.pili.pldroid.streaming;

public class MicrophoneStreamingSetting {
	private int mSampleRate = 44100;

	public MicrophoneStreamingSetting setSampleRate(int rate) {
		mSampleRate = rate;
		return this;
	}

	public int getSampleRate() {
		return mSampleRate;
	}
}
