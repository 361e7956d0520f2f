package app.scenario;

import app.achievement.ChallengeScreen;
import app.achievement.CountryTaskData;

import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;
import valneRen.game.UtilAPI;


/**
 * This class manages the scenario lifecycle for the current challenge event.
 */
public class ScenarioController {

    /** Phase value while the scenario data is loading. */
    public static int PHASE_WAIT = 0;

    /** Phase value representing that this scenario is running. */
    public static int PHASE_RUN = 1;

    /** Current scenario phase. */
    public static int phase;

    /** Current scenario name. */
    public static String scenarioName;

    /** Supported scenario name constant. */
    public static final String SCENARIO_NAME = "DongZhuoLuanZheng";

    /**
     * Draw the current scenario phase.
     */
    public static void updatePhase() {
        // Loading shows only the default panel; the scenario screen is drawn only once
        // processPhase has moved the phase to PHASE_RUN.
        if (phase == PHASE_WAIT) {
            openScenarioPanel();
            return;
        }
        // scenarioName is set before phase becomes PHASE_RUN, so it is non-null here. Any other
        // scenario name draws nothing.
        if (phase == PHASE_RUN && scenarioName.equals(SCENARIO_NAME)) {
            ChallengeScreen.drawScreen();
        }
    }

    /**
     * Draw the default panel while loading.
     */
    public static void openScenarioPanel() {
        UtilAPI.drawComTip();
    }

    /**
     * Reset this scenario state and start loading network data.
     */
    public static void resetPhase() {
        // Phase goes back to waiting before the request is sent, so the loading panel is drawn
        // until the new response arrives.
        phase = PHASE_WAIT;
        startLoading();
    }

    /**
     * Return the current reward id for this scenario.
     *
     * @return current reward task id.
     */
    public static long getRewardId() {
        // scenarioName stays null until the first load completes.
        if (scenarioName == null) {
            return 0L;
        }
        if (scenarioName.equals(SCENARIO_NAME)) {
            return CountryTaskData.dongZhuoTaskId;
        }
        return 0L;
    }

    /**
     * Show the loading message and request the base info.
     */
    public static void startLoading() {
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
        UtilAPI.setIsTimeoutRetip(false);
        UtilAPI.setIsTip(false);
        ChallengeNet.sendBaseInfoRequest();
    }

    /**
     * Return whether the current scenario data indicates an active challenge.
     *
     * @return true when this scenario should be handled.
     */
    public static boolean isScenarioActive() {
        // True only for the supported scenario, and only when at least one of the three done flags
        // is set.
        return scenarioName != null
                && scenarioName.equals(SCENARIO_NAME)
                && (CountryTaskData.cityTaskDone
                || CountryTaskData.dongZhuoTaskDone
                || CountryTaskData.figRankTaskDone);
    }

    /**
     * Run one loading/running input cycle for the current scenario.
     *
     * @return 0 when the scenario should close, otherwise -1.
     */
    public static int processPhase() {
        if (phase == PHASE_WAIT) {
            int loadState = checkLoadState();
            if (loadState == 0) {
                // The name is copied only after arrival, and it is always copied before phase
                // becomes PHASE_RUN.
                scenarioName = ChallengeNet.lastAccountName;
                if (scenarioName.equals(SCENARIO_NAME)) {
                    ChallengeScreen.init(
                            CountryTaskData.serverTime,
                            CountryTaskData.taskIds,
                            CountryTaskData.taskNames,
                            CountryTaskData.taskDescs,
                            CountryTaskData.taskLevels,
                            CountryTaskData.serverMessage,
                            CountryTaskData.serverNotice);
                }
                // The phase advances even for an unsupported name. The run branch then does
                // nothing and returns -1 on every cycle.
                phase = PHASE_RUN;
            }
            if (loadState == 1) {
                return 0;
            }
        } else if (phase == PHASE_RUN
                && scenarioName.equals(SCENARIO_NAME)
                && ChallengeScreen.handleInput() == 0) {
            return 0;
        }
        return -1;
    }

    /**
     * Check whether this scenario's required network data has arrived.
     *
     * @return 1 when loading failed or timed out, 0 when data arrived,
     *         and -1 while still waiting.
     */
    public static int checkLoadState() {
        // A non-negative result closes the scenario. It is checked before the timeout and before
        // arrival, so it wins even when the data is already in.
        if (UtilAPI.runComTip() >= 0) {
            return 1;
        }
        // Times out once more than 20000 has passed since sendBaseInfoRequest stamped
        // baseInfoTime.
        if (BaseUtil.getCurTime() - ChallengeNet.baseInfoTime > 20000L) {
            return 1;
        }
        // sendBaseInfoRequest zeroes baseInfoReceivedTime, so a response to an earlier request
        // never counts as arrived.
        return ChallengeNet.baseInfoReceivedTime > 0L ? 0 : -1;
    }
}
