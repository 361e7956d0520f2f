package cn.gundam.sdk.shell.open;

/**
 * Stand-in for the UC game SDK's game parameters, held as given.
 */
public class ParamInfo {
	private int cpId, gameId, serverId;
	private UCOrientation orientation;
	private boolean enablePayHistory, enableUserChange;

	public void setCpId(int cpId) {
		this.cpId = cpId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setOrientation(UCOrientation orientation) {
		this.orientation = orientation;
	}

	public void setEnablePayHistory(boolean enable) {
		enablePayHistory = enable;
	}

	public void setEnableUserChange(boolean enable) {
		enableUserChange = enable;
	}
}
