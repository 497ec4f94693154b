/*
 * Adds no members to BaseBizResponse; it is a separate type that carries only the inherited ones.
 */
package cn.nordalix.network.response;

public class EmptyResponse extends BaseBizResponse {
}
