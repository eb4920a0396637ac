/*
 * Declares hooks reporting registration, payment amount, role creation and a key path string.
 */
package com.dc.angry.api.service.external;

public interface IKuaishouMonitor {
  void onRegister();

  void onPay(double amount);

  void onGameCreateRole(String roleName);

  void reportKeyPathOptimization(String keyPath);
}
