// Stand-in for the sign-in and payment SDK in cn.uc.gamesdk (not served by any registry): what the game asks to be paid.
package cn.uc.gamesdk.open;

public class PaymentInfo {
	private String customInfo;
	private int serverId;
	private String roleId;
	private String roleName;
	private String grade;
	private float amount;
	private String transactionNumCP;
	private String notifyUrl;

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public void setTransactionNumCP(String transactionNumCP) {
		this.transactionNumCP = transactionNumCP;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	@Override
	public String toString() {
		return "order " + transactionNumCP + ": " + amount + " for " + roleName + " (" + roleId + ", grade " + grade
				+ ", server " + serverId + "), " + customInfo + ", notify " + notifyUrl;
	}
}
