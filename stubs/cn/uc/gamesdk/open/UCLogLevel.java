// Stand-in for the sign-in and payment SDK in cn.uc.gamesdk (not served by any registry).
package cn.uc.gamesdk.open;

public enum UCLogLevel {
	ERROR
}
