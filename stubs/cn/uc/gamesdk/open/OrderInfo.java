// Stand-in for the sign-in and payment SDK in cn.uc.gamesdk (not served by any registry): a paid order, which the stand-in never makes.
package cn.uc.gamesdk.open;

public class OrderInfo {
}
