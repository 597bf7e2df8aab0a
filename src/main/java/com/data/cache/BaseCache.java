/*
 * In-memory cache of Redis-hash beans, indexed both by numeric id and by full Redis key. A lookup
 * creates or reuses a bean under a lock on its interned key. fillBean then decides from a per-hash
 * version counter whether to reload the whole hash. Writers bump that counter with updateCacheVer
 * so that cached copies reload on their next check. Deleted or stale beans are marked, then
 * dropped from both maps by fillBean or clearExpireData.
 */
package com.data.cache;

import com.data.bean.BaseBean;
import com.taurus.core.plugin.redis.Redis;
import com.taurus.core.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import redis.clients.jedis.Jedis;

public abstract class BaseCache {

    private static final String VER_KEY = "cache_ver";
    private static final String MAIN_KEY = "id";

    /**
     * Both maps hold the same bean objects. Entries are added together in fillBean and removed
     * together everywhere.
     */
    protected ConcurrentMap<String, BaseBean> mapByKey; // <key, Bean>
    protected ConcurrentMap<Integer, BaseBean> mapById; // <id, Bean>

    protected String key;
    protected String cacheKey;
    /**
     * When above zero, ids are zero-padded to this width inside keys.
     */
    protected int fillSize;
    /**
     * Minimum milliseconds between version checks against Redis for one bean. With 0, every lookup
     * checks.
     */
    protected int readTime = 1000;

    protected BaseCache(String key, String cacheKey) {
        mapByKey = new ConcurrentHashMap<String, BaseBean>();
        mapById = new ConcurrentHashMap<Integer, BaseBean>();
        this.key = key;
        this.cacheKey = cacheKey;
    }

    /**
     * A missing or empty version gives -1, which fillBean treats as unknown and answers with a
     * full reload.
     */
    private long readVersion(String str_ver) {
        if (StringUtil.isEmpty(str_ver)) {
            return -1;
        }
        return Integer.parseInt(str_ver);
    }

    /**
     * Increments the hash's "cache_ver" field by 1. Any cached bean with a lower version reloads
     * at its next check.
     */
    public static void updateCacheVer(Jedis jedis, String key) {
        jedis.hincrBy(key, VER_KEY, 1l);
    }

    protected abstract BaseBean newBean();

    /**
     * This field's presence in the hash is taken as proof that the record exists. Subclasses may
     * name a different field.
     */
    protected String mainKey() {
        return MAIN_KEY;
    }

    /**
     * Returns the refreshed bean, or null after removing it from both maps when the record is gone
     * or rejected. The Redis connection is always closed in the finally block.
     */
    protected BaseBean fillBean(BaseBean bean) {
        Jedis jedis = Redis.use(cacheKey).getJedis();
        try {
            String str_ver = null;
            long cache_ver = -1;
            // Inside the readTime window no Redis read happens, and the bean's own version is
            // reused so that no reload follows.
            if ((System.currentTimeMillis() - bean.cache_time) >= readTime) {
                List<String> list = jedis.hmget(bean.redis_key, mainKey(), VER_KEY);
                if (StringUtil.isEmpty(list.get(0))) {
                    bean.del = true;
                } else {
                    str_ver = list.get(1);
                    cache_ver = readVersion(str_ver);
                    // If a hash without a version field is read for a bean that already has a
                    // positive version, that version is kept, so no reload happens.
                    if (bean.cache_ver > 0 && cache_ver == -1) {
                        cache_ver = bean.cache_ver;
                    }
                    bean.cache_time = System.currentTimeMillis();
                }
            } else {
                cache_ver = bean.cache_ver;
            }

            if (!bean.del) {
                // Reload when the version is unknown or newer. For example, a cached version 2
                // against a stored 3 reloads, while 3 against 3 does not.
                if (cache_ver == -1 || bean.cache_ver < cache_ver) {
                    Map<String, String> map = jedis.hgetAll(bean.redis_key);
                    try {
                        if (map == null || map.size() == 0) {
                            bean.del = true;
                        } else {
                            bean.fillData(map);
                        }

                    } catch (Exception e) {
                        // Any parse failure is rethrown with the Redis key as its message. The
                        // bean may be left partly filled.
                        throw new RuntimeException(bean.redis_key, e);
                    }

                    if (!bean.del) {
                        // Indexing by id happens only after the fill, because a lookup by key
                        // learns the id from the hash.
                        mapById.put(bean.id, bean);
                        mapByKey.put(bean.redis_key, bean);
                        bean.del = false;
                        str_ver = map.get(VER_KEY);
                        cache_ver = readVersion(str_ver);
                        // Keeps the larger of the old and new versions, so a hash without a
                        // version (-1) never lowers it.
                        bean.cache_ver = bean.cache_ver > cache_ver ? bean.cache_ver : cache_ver;
                    }

                }
            }

            if (!bean.del) {
                return bean;
            }

            mapById.remove(bean.id);
            mapByKey.remove(bean.redis_key);
            return null;

        } finally {
            jedis.close();
        }
    }

    private String genKey(int id) {
        // For example, fillSize 6 and id 42 give prefix + "000042", while fillSize 0 gives prefix
        // + "42".
        String s_id = fillSize > 0 ? String.format("%0" + fillSize + "d", id) : id + "";
        return this.key + s_id;
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseBean> T getBean(int id) {
        String key = genKey(id);
        // Locking the interned key serializes lookups of the same record, including one by id and
        // one by the identical key string. Different records proceed in parallel.
        synchronized (key.intern()) {
            BaseBean bean = mapById.get(id);
            if (bean == null) {
                bean = newBean();
                bean.id = id;
                bean.redis_key = key;
            } else if (bean.del) {
                return null;
            }
            return (T) fillBean(bean);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseBean> T getBean(String key) {
        synchronized (key.intern()) {
            BaseBean bean = mapByKey.get(key);
            if (bean == null) {
                bean = newBean();
                bean.redis_key = key;
            } else if (bean.del) {
                return null;
            }
            return (T) fillBean(bean);
        }
    }

    /**
     * Only flags the bean. Lookups return null from then on, and clearExpireData later removes it
     * from both maps.
     */
    public boolean delBean(int id) {
        BaseBean bean = mapById.get(id);
        if (bean == null) {
            return false;
        }
        bean.del = true;
        return true;
    }

    public boolean delBean(String key) {
        BaseBean bean = mapByKey.get(key);
        if (bean == null) {
            return false;
        }
        bean.del = true;
        return true;
    }

    public synchronized void clearExpireData() {
        List<BaseBean> list = new ArrayList<>(mapById.values());
        for (BaseBean bean : list) {
            // 180000 ms is three minutes since the last version read. cache_time only advances
            // when fillBean actually checks Redis.
            if (bean.del || (System.currentTimeMillis() - bean.cache_time) > 180000l) {
                bean.del = true;
                mapById.remove(bean.id);
                mapByKey.remove(bean.redis_key);
            }
        }
    }

    public synchronized void clear() {
        mapById.clear();
        mapByKey.clear();
    }
}
