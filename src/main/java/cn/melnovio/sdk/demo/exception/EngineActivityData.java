package cn.melnovio.sdk.demo.exception;

/**
 * The data a demo screen hands to its init step; ContactActivity keeps one and reads nothing from
 * it.
 */
public class EngineActivityData {
}
