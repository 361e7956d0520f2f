/*
 * Drives background music and effect sounds through BaseRes, tracks background playback in the
 * bit-valued playState, and runs a timed volume fade that swaps tracks. MusicPlayUtil takes every
 * play, pause, resume and effect request, and notPlay decides whether new playback is allowed.
 * switchFadeMusic only records fade targets in the shared static fields. Each runMusic call then
 * updates playState from BaseRes.getSoundState, restarts a random map track when a map track ends,
 * and steps the fade through fadeInOut. The fade has two phases: fadeInVolume lowers the volume to
 * fade_toVolume and starts switch_file, then recoverValume raises it back to fade_returnVolume.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;

public class MusicUseList {
	/**
	 * Each state is its own bit (0, 1, 2, 4, 8, 16). Only one is assigned at a time, but runMusic
	 * and notPlay test them with masks such as (playState & 4) == 4.
	 */
	public static byte state_关闭 = 0;
	public static byte state_系统暂停 = 16;	
	public static byte state_播放暂停 = 4;
	public static byte state_启动 = 8;
	public static byte state_播放中 = 1;
	public static byte state_播放完毕 = 2;
	
	public static final int MUSIC_TYPE = 0;
	public static final int EFFECT_TYPE = 1;
	
	public static final int START = 1;
	public static final int STOP = 0;
	public static final int RESUME = 2;
	public static byte playState = MusicUseList.state_关闭;
	
	/**
	 * file_now and loop keep the last background track started by MusicPlayUtil so that RESUME can
	 * play it again; file_now stays null until the first START.
	 */
	private static String file_now = null;
	private static byte loop = -1;
	/**
	 * 渐变，渐变[原]音量值。
	 */
	public static int fade_toVolume = -1;
	/**
	 * 渐变，渐变[原]持续时间。
	 */
	public static int fade_toLastTime = -1;
	/**
	 * 渐变，原音量值。
	 */
	public static int fade_returnVolume = -1;
	/**
	 * 渐变，还原持续时间。
	 */
	public static int fade_returnLastTime = -1;
	/**
	 * 渐变，渐入音频名字。
	 */
	public static String switch_file = null;
	/**
	 * Loop count for switch_file, stored as a byte by switchFadeMusic and passed on when the
	 * fade-down completes.
	 */
	public static byte switch_loop = -1;
	/**
	 * 渐变，渐变[原]歌曲开始时间
	 */
	public static long fade_startTime;
	/**
	 * 渐变，渐变[原]歌曲开始音量
	 */
	public static long fade_startVolume;
	/**
	 * 是否渐入音频
	 */
	public static boolean isStartFadeIn;
	/**
	 * 是否渐出音频
	 */
	public static boolean isStartFadeOut;
	
	/**
	 * 其他界面音乐
	 */
	public static final String RES_MUSIC_LOGIN = ("login.mp3");
	public static final String RES_MUSIC_BATTLEFIELD1 = ("battlefield1.mp3");
	public static final String RES_MUSIC_BATTLEFIELD2 = ("battlefield2.mp3");
	public static final String RES_MUSIC_MAP1 = ("map1.mp3");
	public static final String RES_MUSIC_MAP2 = ("map2.mp3");
	
	/*---------音效----------*/
	public static final String RES_MUSIC_EFF_CHOOSEBUTTON = ("choose.mp3");
	public static final String RES_MUSIC_EFF_TRAINNING_步兵营 = ("choose.mp3");
	public static final String RES_MUSIC_EFF_TRAINNING_骑兵营 = ("choose.mp3");
	public static final String RES_MUSIC_EFF_TRANNING_战车营 = ("choose.mp3");
	public static final String RES_MUSIC_EFF_TRAINNING_弓兵营 = ("choose.mp3");
	public static final String RES_MUSIC_EFF_BUILDING = ("menu.mid");
	public static final String RES_MUSIC_EFF_BUILDBUTTON = ("choose.mp3");
	public static final String RES_MUSIC_EFF_CATCALL = ("choose.mp3");
	public static final String RES_MUSIC_EFF_COIN = ("choose.mp3");
	public static final String RES_MUSIC_EFF_CHEER = ("choose.mp3");
	public static final String RES_MUSIC_EFF_BUILDLEVELUP = ("choose.mp3");
	public static final String RES_MUSIC_EFF_SURE = ("choose.mav");
	public static final String RES_MUSIC_EFF_MESSAGE = ("choose.mav");
	public static final String RES_MUSIC_EFF_RETURN = ("choose.mav");
	public static final String RES_MUSIC_EFF_FIGHTING_CITY = ("choose.mp3");
	//攻击音效
	public static final String RES_MUSIC_EFF_ATT_挥砍 = ("Attack1.mp3");
	public static final String RES_MUSIC_EFF_ATT_刺 = ("Attack2.mp3");
	public static final String RES_MUSIC_EFF_ATT_弓弩 = ("Attack3.mp3");
	public static final String RES_MUSIC_EFF_ATT_投石 = ("Attack4.mp3");
	public static final String RES_MUSIC_EFF_ATT_冲城 = ("Attack5.mp3");
	//死亡状态音效
	public static final String RES_MUSIC_EFF_DEAD_男步 = ("choose.mp3");
	public static final String RES_MUSIC_EFF_DEAD_男骑 = ("choose.mp3");
	public static final String RES_MUSIC_EFF_DEAD_女步 = ("choose.mp3");
	public static final String RES_MUSIC_EFF_DEAD_女骑 = ("choose.mp3");
	public static final String RES_MUSIC_EFF_DEAD_战车 = ("choose.mp3");
	public static final String RES_MUSIC_EFF_DEAD_城墙 = ("choose.mp3");
	//撤退音效
	public static final String RES_MUSIC_EFF_RETREAT_步 = ("choose.mp3");
	public static final String RES_MUSIC_EFF_RETREAT_骑 = ("choose.mp3");
	public static final String RES_MUSIC_EFF_RETREAT_战 = ("choose.mp3");
	
	//技能效果音
	public static final String RES_MUSIC_EFF_SKILL_冲锋 = ("choose.mp3");
	public static final String RES_MUSIC_EFF_SKILL_暴击 = ("choose.mp3");
	public static final String RES_MUSIC_EFF_SKILL_连击 = ("choose.mp3");
	public static final String RES_MUSIC_EFF_SKILL_奇袭 = ("choose.mp3");
	public static final String RES_MUSIC_EFF_SKILL_乱射 = ("choose.mp3");
	public static final String RES_MUSIC_EFF_SKILL_散射 = ("choose.mp3");
	public static final String RES_MUSIC_EFF_SKILL_溅射 = ("choose.mp3");
	public static final String RES_MUSIC_EFF_SKILL_散阵 = ("choose.mp3");
	public static final String RES_MUSIC_EFF_SKILL_盾阵 = ("choose.mp3");
	public static final String RES_MUSIC_EFF_SKILL_穿透 = ("choose.mp3");
	public static final String RES_MUSIC_EFF_SKILL_枪阵 = ("choose.mp3");
	public static final String RES_MUSIC_EFF_SKILL_贯穿 = ("choose.mp3");
	public static final String RES_MUSIC_EFF_SKILL_斩将 = ("choose.mp3");
	public static final String RES_MUSIC_EFF_SKILL_格挡 = ("choose.mp3");
	public static final String RES_MUSIC_EFF_SKILL_践踏 = ("choose.mp3");
	

	/**
	 * State 0 has no bits set, which also clears the pause bit that notPlay checks.
	 */
	public static void closeAllSound() {
		playState = state_关闭;
		BaseRes.stopAllSound();
	}

	/**
	 * 暂停背景音乐；传入系统暂停时记为系统暂停状态。
	 */
	public static void pauseAllSound( int states ) {
		// Pausing goes through the STOP path, which bypasses notPlay and sets state 4. Overwriting
		// that with 16 for a system pause drops bit 4, so notPlay no longer blocks START
		// afterwards.
		MusicPlayUtil(MusicUseList.MUSIC_TYPE, 0, null, -1);
		if (states == state_系统暂停) {
			playState = state_系统暂停;
		}
	}

	public static void resumeAllSound() {
		// Resume calls stopAllSound and then playSound again with file_now and the stored loop
		// count, rather than using a separate BaseRes resume call.
		MusicPlayUtil(MusicUseList.MUSIC_TYPE, RESUME, null, -1);
	}

	/**
	 * 播放、暂停或恢复背景音乐，播放或停止音效。
	 * 禁止播放时只处理暂停和恢复。
	 */
	public static void MusicPlayUtil(int TorE, int start, String path,
			int loopnum) {
		boolean rule = !notPlay();
		// STOP and RESUME pass even when notPlay is true, so only START requests (music or effect)
		// are dropped while playback is disallowed.
		if (rule || start == RESUME || start == STOP) {
			if (TorE == MUSIC_TYPE) {
				if (start == START) {
					// Stops every sound first, effects included. State 8 is promoted to 1 by
					// runMusic once BaseRes reports an active sound.
					BaseRes.stopAllSound();
					BaseRes.playSound(path, loopnum);
					playState = state_启动;
					file_now = path;//可用于恢复播放
					loop = (byte) loopnum;//可用于恢复播放
				} else if (start == STOP) {// BG音乐的播放暂停
					BaseRes.pauseSound();
					playState = state_播放暂停;
				} else if (start == RESUME) {// 单纯BG音乐的恢复播放
					// With no recorded track the state still becomes 8, and runMusic promotes it
					// only if some sound is active.
					if (file_now != null && !file_now.equals("")) {
						BaseRes.stopAllSound();
						BaseRes.playSound(file_now, loop);
					}
					playState = state_启动;
				}
			} else {
				// Effects never touch playState, file_now or loop, and RESUME does nothing for
				// effects.
				if (start == START) {
					BaseRes.playEffectSound(path);
				} else if (start == STOP) {
					BaseRes.stopEffectSound(path);
				}
			}
		}
	}

	public static int MusicGetVolumeUtil(int TorE) {
		if (TorE == MUSIC_TYPE) {
			return BaseRes.getVolume();
		} else {
			return BaseRes.getEffectSoundVolume();
		}
	}

	public static void MusicSetVolumeUtil(int TorE, int v) {
		// Clamps to 0..100 before delegating: 130 becomes 100 and -5 becomes 0. The fade math
		// depends on this to absorb values that overshoot.
		if (v > 100) {
			v = 100;
		} else if (v < 0) {
			v = 0;
		}

		if (TorE == MUSIC_TYPE) {
			BaseRes.setVolume(v);
		} else {
			BaseRes.setEffectSoundVolume(v);
		}
	}
	
	public static byte getState(){
		return playState;
	}
	public static String getFileNow(){
		return file_now;
	}

	/**
	 * 是否禁止播放音频。
	 */
	public static boolean notPlay() {
		// Playback is refused on the j2me platform, when game setting 2 equals 1, or while pause
		// bit 4 is set. That bit is what blocks START between a STOP and a RESUME.
		boolean rule = Properties.getMacrosOs().equals("j2me")
				|| GameManager.getGameSet( 2 ) == 1
				|| (playState & MusicUseList.state_播放暂停) == MusicUseList.state_播放暂停;
		return rule;
	}
	
	/**
	 * 启动渐变
	 */
	public static void fadeInOut() {
		// recoverValume runs before fadeInVolume. In the call where the fade-down finishes,
		// recovery is therefore armed but takes its first step only on the next call.
		recoverValume();
		fadeInVolume();
	}

	/**渐复音量*/
	public static void recoverValume() {
		if (isStartFadeOut) {
			int curValume = MusicGetVolumeUtil(MUSIC_TYPE);
			// Rises from fade_startVolume, the fade-down target, timed from when the new track
			// started. Example: 0 to 80 over 2000 ms gives 0+1+80*1000/2000 = 41 at 1000 ms. Once
			// the value read back reaches 80, the volume is set exactly and the phase ends.
			if (fade_returnVolume > curValume) {
				//还在渐变中
				long time = PageMain.getCurTime();
				int value = 0;
				if (fade_returnLastTime > 0) {
					value = (int) (fade_startVolume + 1 + (fade_returnVolume - fade_startVolume)
							* (time - fade_startTime) / fade_returnLastTime);
				} else {
					value = fade_returnVolume;
				}
				MusicSetVolumeUtil(MUSIC_TYPE, value);
			} else {
				MusicSetVolumeUtil(MUSIC_TYPE, fade_returnVolume);

				// The timing fields go back to -1, but fade_returnVolume keeps its value.
				isStartFadeOut = false;

				fade_startVolume = -1;
				fade_returnLastTime = -1;
				fade_startTime = -1;
			}
		}
	}

	/**渐变到目标音量，到达后播放切换的音频*/
	public static void fadeInVolume() {
		if (isStartFadeIn) {
			int curValume = MusicGetVolumeUtil(MUSIC_TYPE);
			// The phase ends as soon as the current volume is at or below fade_toVolume, so a
			// target above the current volume completes immediately.
			if (fade_toVolume >= curValume) {
				MusicSetVolumeUtil(MUSIC_TYPE, fade_toVolume);

				isStartFadeIn = false;
				isStartFadeOut = true;

				// The reached volume becomes the starting point for recoverValume, and the clock
				// restarts so that recovery is timed from the track switch.
				fade_startVolume = fade_toVolume;
				fade_toVolume = -1;
				fade_toLastTime = -1;
				fade_startTime = PageMain.getCurTime();

				// The new track starts at the lowered volume. This START is checked against
				// notPlay here, not only when the fade was scheduled.
				MusicPlayUtil(MUSIC_TYPE, START, switch_file, switch_loop);

				switch_file = null;
			} else {
				int value = fade_toVolume;
				if (fade_toLastTime > 0) {
					long time = PageMain.getCurTime();
					// Linear interpolation in long arithmetic, truncated toward zero. Example: 80
					// to 0 over 2000 ms gives 81-80*500/2000 = 61 at 500 ms and 1 at 2000 ms. It
					// reaches 0, ending the phase, only from 2025 ms on. Values below 0 are
					// clamped by MusicSetVolumeUtil.
					value = (int) (fade_startVolume + 1 + (fade_toVolume - fade_startVolume)
							* (time - fade_startTime) / fade_toLastTime);
					MusicSetVolumeUtil(MUSIC_TYPE, value);
				} else {
					MusicSetVolumeUtil(MUSIC_TYPE, fade_toVolume);
				}

			}
		}
	}

	/**
	 * 渐变切换背景音乐
	 * fade_toVolume：当前音乐渐变到的音量，到达后开始播放 path
	 * fade_toLastTime：渐变持续时间，不大于0则直接变到该音量
	 * fade_returnVolume：之后恢复到的音量，为 -1 则恢复到当前音量
	 * fade_returnLastTime：恢复持续时间，不大于0则直接恢复
	 */
	public static void switchFadeMusic(String path, int loopNum,
			int fade_toVolume, int fade_toLastTime, int fade_returnVolume,
			int fade_returnLastTime) {
		boolean rule = !notPlay();

		if (rule) {

			// -1 means returning to the volume that is in effect now, read before the fade starts.
			if (fade_returnVolume == -1) {
				fade_returnVolume = MusicGetVolumeUtil(MUSIC_TYPE);
			}
			MusicUseList.switch_file = path;
			MusicUseList.fade_toVolume = fade_toVolume;
			MusicUseList.fade_toLastTime = fade_toLastTime;
			MusicUseList.fade_returnVolume = fade_returnVolume;
			MusicUseList.fade_returnLastTime = fade_returnLastTime;

			// Only fields and flags change here, and nothing is audible until runMusic calls
			// fadeInOut. When notPlay is true the whole request is ignored, and a fade already
			// running keeps its old targets.
			isStartFadeIn = true;//立即进入

			fade_startVolume = MusicGetVolumeUtil(MUSIC_TYPE);
			fade_startTime = PageMain.getCurTime();
			switch_loop = (byte) loopNum;
		}
	}

	public static void runMusic() {
		//更新音频播放状态
		if (BaseRes.getSoundState() == -1) {
			// A value of -1 from getSoundState moves a playing track from 1 to 2; a track never
			// promoted from 8 stays at 8.
			if ((playState & state_播放中) == state_播放中) {
				playState = state_播放完毕;
			} else if ((playState & state_播放暂停) == state_播放暂停){
				//播放暂停则不管
			}
		} else {
			// Detecting the finish needs at least one runMusic call while the sound is active, so
			// that 8 becomes 1.
			if ((playState & state_启动) == state_启动) {
				playState = state_播放中;
			}
		}

		/**
		 * 如果地图音乐播放结束，则随机切换地图音乐.
		 */
		if ((playState & state_播放完毕) == state_播放完毕) {
			// Only tracks whose names start with "map" are replaced, and the random pick may
			// repeat the same track. The new START sets state 8, so this runs once per finished
			// track.
			if (file_now.startsWith("map")) {
				//随机选择map1，map2
				MusicPlayUtil(
					MUSIC_TYPE,
					START,
					(BaseMath.getRandam(2) == 1 ? RES_MUSIC_MAP1
														: RES_MUSIC_MAP2),
													0 );
			}
		}
		/**
		 * 渐变音频
		 */
		fadeInOut();
	}
	
	/**
	 * 地图音乐：随机选择 map1 或 map2，与当前相同则直接播放，否则渐变切换。
	 */
	public static void playMapMusic() {
		boolean rule = !notPlay();
		if (rule) {
			//random 
			String file = "";
			// A result of 1 picks map1; any other value picks map2.
			int random = BaseMath.getRandam(2);
			if (random == 1) {
				file = RES_MUSIC_MAP1;
			} else {
				file = RES_MUSIC_MAP2;
			}
			// A pick that matches the current track restarts at once. Otherwise the music fades to
			// 0 over 2000 ms, the new track starts, and the volume returns to its prior level over
			// 2000 ms.
			if (file_now != null && file_now.equals(file)) {
				MusicPlayUtil(0, START, file_now, 0);
			} else {
				switchFadeMusic(file, 0, 0, 2000, -1, 2000);
			}
		}
	}
}
