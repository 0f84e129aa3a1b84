package cloud.lorrovia;

import cloud.DistributionFunction;

/**
 * Atom.java
 *
 * 原子を表すインタフェース
 */

public interface Atom {
    // 解を計算
    public void calculate();

    // 軌道の全エネルギー
    public double totalEnergy();

    // 各点における電子密度
    public double density(int i);

    // エネルギ
    public double energy();

    // 分布関数取得
    public DistributionFunction getDistributionFunction();

    // 分布関数取得
    public DistributionFunction getDistributionFunctionX();
}// Atom.java
