package cn.i19e.mobilecheckout.framework;

/**
 * 资源类型的抽象
 */
public interface ResType extends ResEntity {

}
