package info.privenix.dilidili.mvp.model.entity;

/**
 * The answer of calls whose body the app never reads; only success or failure counts.
 */
public class BaseResp {
}
