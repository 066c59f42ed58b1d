// Stand-in for the LeTV player SDK's com.letv.controller.cache.Pausable (not in the first commit, not
// served by any registry): something TimerManager pauses and resumes.
package com.letv.controller.cache;

public interface Pausable {
	void pause();

	void resume();
}
