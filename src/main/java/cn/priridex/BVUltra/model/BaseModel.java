package cn.priridex.BVUltra.model;


/** Models travel between screens in intents, so each is Serializable. */
public class BaseModel implements java.io.Serializable {
}
