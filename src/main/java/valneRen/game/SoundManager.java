/*
 * Wraps BaseRes audio calls for two layers: layer 0 is background music and any other layer is an
 * effect sound. For music, playAudio is the single entry for play, pause and resume. It records
 * the current track, its loop count and a bit-flag soundState, which isSoundMuted and refreshMusic
 * read back. A track change can run as a two-phase fade: startFade stores the pending track and
 * volumes, updateMusicFade moves the volume down to a target and then starts the track, and
 * updateVolumeFade brings it back to the saved level. Both phases advance one step per updateFades
 * call (refreshMusic makes one), timed by PageMain.getCurTime.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;

public class SoundManager {

    /**
     * Layer 0 reads the music volume; every other layer reads the effect volume.
     */
    public static int getVolume(int layer) {
        return layer == 0 ? BaseRes.getVolume() : BaseRes.getEffectSoundVolume();
    }

    /**
     * While muted, only pause/stop (0) and resume (2) get through, so a paused track can still be
     * resumed, but a play request is dropped.
     */
    public static void playAudio(int layer, int action, String musicId, int loopCount) {
        if (isSoundMuted() && action != RESUME_ACTION && action != STOP_ACTION) {
            return;
        }

        if (layer == 0) {
            if (action == PLAY_ACTION) {
                // Playing a track stops every sound first, then remembers its id and loop count so
                // a later resume can replay it. The loop count is kept as a byte, so values
                // outside -128..127 wrap.
                BaseRes.stopAllSound();
                BaseRes.playSound(musicId, loopCount);
                soundState = (byte) STATE_PLAYING;
                currentMusic = musicId;
                musicLoopCount = (byte) loopCount;
                return;
            }
            if (action == 0) {
                BaseRes.pauseSound();
                soundState = STATE_PAUSED;
                return;
            }
            // Resume replays the remembered track from its start with its saved loop count. With
            // no remembered track the state still turns to playing, but nothing sounds.
            if (action == 2) {
                if (currentMusic != null && !currentMusic.equals("")) {
                    BaseRes.stopAllSound();
                    BaseRes.playSound(currentMusic, musicLoopCount);
                }
                soundState = (byte) STATE_PLAYING;
                return;
            }
            return;
        }

        // For effects only play (1) and stop (0) do anything; resume is ignored and no state is
        // kept.
        if (action == PLAY_ACTION) {
            BaseRes.playEffectSound(musicId);
        } else if (action == 0) {
            BaseRes.stopEffectSound(musicId);
        }
    }

    /**
     * Volumes are clamped to 0..100 before reaching BaseRes, so a fade step that overshoots, such
     * as -3, lands on the bound.
     */
    public static void setVolume(int layer, int volume) {
        if (volume > 100) {
            volume = 100;
        } else if (volume < 0) {
            volume = 0;
        }

        if (layer == 0) {
            BaseRes.setVolume(volume);
        } else {
            BaseRes.setEffectSoundVolume(volume);
        }
    }

    public static void resetState() {
        soundState = 0;
    }

    /**
     * Puts back the state held in savedSoundState, then stops every sound.
     */
    public static void stopSound() {
        soundState = savedSoundState;
        BaseRes.stopAllSound();
    }

    public static void updateFades() {
        updateVolumeFade();
        updateMusicFade();
    }

    public static String getCurrentMusic() {
        return currentMusic;
    }

    public static byte getSoundState() {
        return soundState;
    }

    public static boolean isMusicPlaying() {
        return soundState == STATE_PLAYING;
    }

    // Sound counts as off on J2ME, when the setting disables it, or while paused.
    public static boolean isSoundMuted() {
        return GameConfig.getOs().equals("j2me") || ConfigStore.getOption(2) == 1 || (soundState & STATE_PAUSED) == (byte) STATE_PAUSED;
    }

    /**
     * Pauses the music first (action 0 passes even when muted). It then overwrites soundState with
     * STATE_SILENT only when the argument equals it; otherwise the paused state stays.
     */
    public static void setStateIfMatch(int state) {
        playAudio(0, 0, null, -1);
        if (state == STATE_SILENT) {
            soundState = (byte) STATE_SILENT;
        }
    }

    /**
     * Picks one of the two map tracks at random. If it differs from the current track, it fades
     * the volume to 0 over 2000 ms, switches tracks and fades back up over 2000 ms to the volume
     * found at this call. Otherwise it replays the current track with loop count 0.
     */
    public static void playMenuMusic() {
        if (isSoundMuted()) {
            return;
        }

        String target = (BaseMath.getRandam(2) == 1) ? MUSIC_MAP1 : MUSIC_MAP2;
        if (currentMusic == null || !currentMusic.equals(target)) {
            startFade(target, 0, 0, 2000, -1, 2000);
        } else {
            playAudio(0, PLAY_ACTION, currentMusic, 0);
        }
    }

    // Raises the volume back to outFadeStartVolume after a track switch.
    public static void updateVolumeFade() {
        if (!fadingOut) {
            return;
        }

        int currentVolume = getVolume(0);
        // Finished once the volume has reached or passed outFadeStartVolume. The fields go back to
        // -1 so a later startFade begins from a clean state.
        if (outFadeStartVolume <= currentVolume) {
            setVolume(0, outFadeStartVolume);
            fadingOut = false;
            fadeStartVolume = -1L;
            outFadeDuration = -1;
            fadeStartTime = -1L;
            return;
        }

        int nextVolume = outFadeStartVolume;
        if (outFadeDuration > 0) {
            long elapsed = PageMain.getCurTime() - fadeStartTime;
            // Linear ramp from fadeStartVolume plus one. Going from 0 toward 80 over 2000 ms, 500
            // ms in gives 1 + 0 + 80 * 500 / 2000 = 21. With a duration of 0 or less it jumps
            // straight to the target.
            nextVolume = (int) (1L + fadeStartVolume
                    + ((((long) outFadeStartVolume) - fadeStartVolume) * elapsed / ((long) outFadeDuration)));
        }
        setVolume(0, nextVolume);
    }

    // Moves the volume toward fadeTargetVolume, then starts the pending track.
    public static void updateMusicFade() {
        if (!fadingIn) {
            return;
        }

        int currentVolume = getVolume(0);
        // This phase only moves down and ends as soon as the volume is at or below
        // fadeTargetVolume. Ending sets the volume to the target, restarts the clock, hands over
        // to updateVolumeFade and starts the pending track.
        if (fadeTargetVolume >= currentVolume) {
            setVolume(0, fadeTargetVolume);
            fadingIn = false;
            fadingOut = true;
            fadeStartVolume = (long) fadeTargetVolume;
            fadeTargetVolume = -1;
            fadeDuration = -1;
            fadeStartTime = PageMain.getCurTime();
            playAudio(0, PLAY_ACTION, pendingMusic, pendingLoopCount);
            pendingMusic = null;
            return;
        }

        int nextVolume = fadeTargetVolume;
        if (fadeDuration > 0) {
            long elapsed = PageMain.getCurTime() - fadeStartTime;
            // Going from 80 toward 0 over 2000 ms, 500 ms in gives 80 - 40000 / 2000 + 1 = 61.
            // Once the elapsed time runs past the duration the value drops below the target
            // (setVolume clamps it at 0), so the next call ends the phase.
            nextVolume = (int) (((long) fadeStartVolume)
                    + ((((long) fadeTargetVolume) - fadeStartVolume) * elapsed / ((long) fadeDuration)) + 1L);
        }
        setVolume(0, nextVolume);
    }

    /**
     * Only records the fade; nothing moves until updateMusicFade runs, and the call is ignored
     * entirely while muted. targetVolume and duration drive the first phase, while startVolume (-1
     * meaning the current volume) and stayMs set the level and duration of the second.
     */
    public static void startFade(String musicId, int loopCount, int targetVolume, int duration, int startVolume, int stayMs) {
        if (isSoundMuted()) {
            return;
        }

        if (startVolume == -1) {
            startVolume = getVolume(0);
        }

        pendingMusic = musicId;
        fadeTargetVolume = targetVolume;
        fadeDuration = duration;
        outFadeStartVolume = startVolume;
        outFadeDuration = stayMs;
        fadingIn = true;
        // The first phase always starts from the volume at this call, even when startVolume was
        // given explicitly.
        fadeStartVolume = getVolume(0);
        fadeStartTime = PageMain.getCurTime();
        pendingLoopCount = (byte) loopCount;
    }

    public static void resumeMusic() {
        playAudio(0, RESUME_ACTION, null, -1);
    }

    /**
     * Each call syncs soundState with BaseRes.getSoundState, may start a new map track and then
     * advances both fades.
     */
    public static void refreshMusic() {
        int platformState = BaseRes.getSoundState();
        // When the platform reports -1 and bit 1 is set, the state becomes bit 2 alone. Otherwise,
        // if the playing bit is set, it becomes bit 1 alone. A playing track is thus marked 1 on
        // one call and 2 on a later call that sees -1.
        if (platformState == -1) {
            if ((soundState & FLAG_BIT1) == (byte) FLAG_BIT1) {
                soundState = (byte) FLAG_BIT2;
            }
        } else if ((soundState & STATE_PLAYING) == STATE_PLAYING) {
            soundState = (byte) FLAG_BIT1;
        }

        // With bit 2 set and a map track remembered, a random map track is started, which sets the
        // state back to playing.
        if ((soundState & FLAG_BIT2) == (byte) FLAG_BIT2 && currentMusic.startsWith("map")) {
            String target = (BaseMath.getRandam(2) == 1) ? MUSIC_MAP1 : MUSIC_MAP2;
            playAudio(0, PLAY_ACTION, target, 0);
        }

        updateFades();
    }

    public static final String MUSIC_BATTLEFIELD1 = "battlefield1.mp3";
    public static final String SOUND_ATTACK3 = "Attack3.mp3";
    public static final String SOUND_CHOOSE_R = "choose.mp3";
    public static final String SOUND_CHOOSE_Q = "choose.mp3";
    public static final String SOUND_CHOOSE_P = "choose.mp3";
    public static final String MUSIC_BATTLEFIELD2 = "battlefield2.mp3";
    public static final String SOUND_CHOOSE_O = "choose.mp3";
    public static final String SOUND_CHOOSE_N = "choose.mp3";
    public static final String SOUND_ATTACK2 = "Attack2.mp3";
    /**
     * Action codes: 0 pauses music or stops an effect, 1 plays, and 2 resumes music.
     */
    public static final int RESUME_ACTION = 2;

    /**
     * First-phase target volume and duration in ms, -1 when idle. fadeStartVolume and
     * fadeStartTime below are shared by both phases.
     */
    public static int fadeTargetVolume = -1;
    public static int fadeDuration = -1;
    public static long fadeStartVolume;
    public static final String SOUND_ATTACK5 = "Attack5.mp3";
    public static String currentMusic;
    public static long fadeStartTime;
    public static byte savedSoundState;
    public static byte soundState;

    public static final int PLAY_STATE = 1;
    public static final int STOP_ACTION = 0;
    /**
     * Bits tested with & against soundState: 8 playing, 4 paused, 16 silent, and 1 and 2 as the
     * two marks refreshMusic steps through.
     */
    public static byte FLAG_BIT2 = (byte) 2;
    public static byte FLAG_BIT1 = (byte) 1;
    public static final int PLAY_ACTION = 1;
    public static final int MUSIC_TARGET = 0;
    public static byte STATE_SILENT = (byte) 16;
    public static byte STATE_PAUSED = (byte) 4;
    public static byte STATE_PLAYING = (byte) 8;

    public static boolean fadingIn = false;
    /**
     * Loop counts for the pending track and for the current track; the current one is kept so
     * resume can replay the track.
     */
    public static byte pendingLoopCount = -1;
    public static byte musicLoopCount = -1;
    public static final String MUSIC_LOGIN = "login.mp3";
    public static final String SOUND_ATTACK1 = "Attack1.mp3";
    /**
     * Track started when the first fade phase ends, then cleared.
     */
    public static String pendingMusic = null;
    public static final String MUSIC_MAP2 = "map2.mp3";
    /**
     * Second-phase duration in ms; with outFadeStartVolume, -1 when idle.
     */
    public static int outFadeDuration = -1;
    public static final String SOUND_CHOOSE_M = "choose.mp3";
    public static final String SOUND_CHOOSE_L = "choose.mp3";
    public static final String SOUND_CHOOSE_K = "choose.mp3";
    public static final String SOUND_ATTACK4 = "Attack4.mp3";
    public static final String SOUND_CHOOSE_J = "choose.mp3";
    public static boolean fadingOut = false;
    public static final String SOUND_CHOOSE_B0 = "choose.mp3";
    public static int outFadeStartVolume = -1;
    public static final String MUSIC_MENU = "menu.mid";
    public static final String SOUND_CHOOSE_A0 = "choose.mp3";
    public static final String SOUND_CHOOSE_Z = "choose.mp3";
    public static final String SOUND_CHOOSE_Y = "choose.mp3";
    public static final String SOUND_CHOOSE_X = "choose.mp3";
    public static final String SOUND_CHOOSE_H = "choose.mp3";
    public static final String MUSIC_MAP1 = "map1.mp3";
    public static final String SOUND_CHOOSE_C0 = "choose.mp3";
    public static final String SOUND_CHOOSE_G = "choose.mav";
    public static final String SOUND_CHOOSE_F = "choose.mav";
    public static final String SOUND_CHOOSE_E = "choose.mav";
    public static final String SOUND_CHOOSE_D = "choose.mp3";
    public static final String SOUND_CHOOSE_D0 = "choose.mp3";
    public static final String SOUND_CHOOSE_E0 = "choose.mp3";
    public static final String SOUND_CHOOSE_F0 = "choose.mp3";
    public static final String SOUND_CHOOSE_G0 = "choose.mp3";
    public static final String SOUND_CHOOSE_H0 = "choose.mp3";
    public static final String SOUND_CHOOSE_I0 = "choose.mp3";
    public static final String SOUND_CHOOSE_J0 = "choose.mp3";
    public static final String SOUND_CHOOSE_K0 = "choose.mp3";
    public static final String SOUND_CHOOSE_L0 = "choose.mp3";
    public static final String SOUND_CHOOSE_M0 = "choose.mp3";
    public static final String SOUND_CHOOSE_N0 = "choose.mp3";
    public static final String SOUND_CHOOSE_O0 = "choose.mp3";
    public static final String SOUND_CHOOSE_P0 = "choose.mp3";
    public static final String SOUND_CHOOSE_Q0 = "choose.mp3";
    public static final String SOUND_CHOOSE_R0 = "choose.mp3";
    public static final String SOUND_CHOOSE_S0 = "choose.mp3";
    public static final String SOUND_CHOOSE_T0 = "choose.mp3";
    public static final String SOUND_CHOOSE_U0 = "choose.mp3";
}
