package cloud;

/**
 * DistributionFunction.java
 */
public interface DistributionFunction {
    // 値の取得
    double get(double x,double y,double z);
}// DistributionFunction
