package cloud;

/**
 * DistributionFunction.java
 */
public interface DistributionFunction {
    // 値の取得
    double get(double r,double theta,double phy);
}// DistributionFunction
