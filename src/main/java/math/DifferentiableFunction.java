package math;

/**
 * 微分可能な関数に関するインターフェース
 *
 */
public interface DifferentiableFunction extends Function{
    /**
     * @return この関数の導関数
     */
    Function getDerivative();
}
