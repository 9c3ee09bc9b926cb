package cn.priridex.BVUltra.model;

import java.io.Serializable;

/** Models travel between screens in intents, so each is Serializable. */
public class BaseModel implements Serializable {
}
