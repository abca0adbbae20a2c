/*
 * Static data-access methods for city-circle posts, each opening its own MyBatis SqlSession from
 * SqlSessionUtil and closing it in finally. The write methods (add, edit, updateInfo) run several
 * mapper calls in one session, commit only after every step succeeds, and roll back on any
 * exception, so a post and its image or comment rows change together or not at all. Failures reach
 * callers as ServiceException: ones raised here pass through unchanged, and anything else is
 * wrapped as CONNECT_DB_FAIL with the full stack trace as its message. The read methods never roll
 * back, and queryByList also rewrites the caller's pagination before querying.
 */
package com.evlavik.dao.cityCircle;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.cityCircle.CityCircleCommentMapper;
import com.evlavik.data.cityCircle.CityCircleMapper;
import com.evlavik.data.shopImg.SysImgMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityCircleCommentModel;
import com.evlavik.model.db.CityCircleModel;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

/**
 * 城市圈DAO
 */
public class CityCircleDao {

    /**
     * 新增城市圈
     *
     * @param queryConditionModel 城市圈信息
     * @return 成功条数
     * @throws ServiceException
     */
    public static int add(CityCircleModel queryConditionModel)
            throws ServiceException {
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CityCircleMapper mapper = session.getMapper(CityCircleMapper.class);
            SysImgMapper imgMapper = session.getMapper(SysImgMapper.class);
            // Zero rows inserted counts as failure; the ServiceException thrown goes through the
            // catch below, which rolls back and rethrows it unchanged.
            if (mapper.add(queryConditionModel) < 1) {
                throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
            }
            // getImgList() must not be null: a null list raises NullPointerException here, which
            // the catch rolls back and wraps as CONNECT_DB_FAIL. An empty list skips image rows
            // entirely.
            List<SysImg> imglist = queryConditionModel.getImgList();
            if (imglist.size() > 0) {
                List<SysImg> list = new ArrayList<>();
                for (SysImg s : imglist) {
                    // New SysImg rows are built rather than reusing the caller's objects, so only
                    // the image path comes from input; each row gets a random UUID id, the post's
                    // id as object_id and type "4".
                    SysImg info = new SysImg();
                    info.setId(UUID.randomUUID().toString());
                    info.setImg(s.getImg());
                    info.setObject_id(queryConditionModel.getId());
                    info.setType("4");
                    list.add(info);
                }
                // A batch reporting no rows aborts the whole add, and the rollback also removes
                // the post row inserted above.
                if (imgMapper.addBatch(list) < 1) {
                    throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                }
            }
            // Commit happens only after both the post and its images are written; the result is
            // always 1 on success, a success flag rather than a row count.
            session.commit(true);
            return 1;
        } catch (Exception e) {
            if (session != null) {
                // session is still null if opening it failed, in which case there is nothing to
                // roll back.
                session.rollback(true);
            }
            if (e instanceof ServiceException) {
                throw (ServiceException) e;
            } else {
                throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
            }

        } finally {
            if (session != null) {
                session.close();
            }
        }
    }

    /**
     * 根据id查询城市圈信息
     *
     * @param cityCircleId
     * @return
     */
    public static CityCircleModel queryById(String cityCircleId) throws ServiceException {
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CityCircleMapper mapper = session.getMapper(CityCircleMapper.class);
            // Returns whatever the mapper yields, including null when no post has that id, so
            // callers must check.
            CityCircleModel record = mapper.queryById(cityCircleId);
            session.commit();
            return record;
        } catch (Exception e) {
            // Any failure, including in commit, is wrapped as CONNECT_DB_FAIL without a rollback,
            // since this method makes no writes.
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }

    /**
     * 编辑城市圈信息
     *
     * @param model
     * @return 成功条数
     * @throws ServiceException
     */
    public static int edit(CityCircleModel model)
            throws ServiceException {
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CityCircleMapper mapper = session.getMapper(CityCircleMapper.class);
            CityCircleCommentMapper commapper = session.getMapper(CityCircleCommentMapper.class);
            // The post row must update; zero affected rows, for instance from an unknown id,
            // aborts the edit before comments are touched.
            if (mapper.updateBySelective(model) < 1) {
                throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
            }
            // The probe asks for comments with type "4", the post's id as object_id and state "0";
            // updateCommentBySelective runs only if at least one exists, so posts without such
            // comments skip a statement whose zero-row result would otherwise fail the edit.
            CityCircleCommentModel comModel = new CityCircleCommentModel();
            comModel.setType("4");
            comModel.setObject_id(model.getId());
            comModel.setState("0");
            List<CityCircleCommentModel> comList = commapper.queryList(comModel);
            if (comList != null && comList.size() > 0) {
                if (mapper.updateCommentBySelective(model) < 1) {
                    throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                }
            }
            // Both updates commit together or are rolled back together.
            session.commit(true);
            return 1;
        } catch (Exception e) {
            if (session != null) {
                session.rollback(true);
            }
            if (e instanceof ServiceException) {
                throw (ServiceException) e;
            } else {
                throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));

            }
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }


    /**
     * 根据城市圈id修改信息
     *
     * @param queryConditionModel 城市圈信息
     * @return 成功条数
     * @throws ServiceException
     */
    public static int updateInfo(CityCircleModel queryConditionModel)
            throws ServiceException {
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CityCircleMapper mapper = session.getMapper(CityCircleMapper.class);
            SysImgMapper imgMapper = session.getMapper(SysImgMapper.class);
            // This updates the existing post row rather than inserting one; zero affected rows
            // aborts before any image is touched.
            if (mapper.updateBySelective(queryConditionModel) < 1) {
                throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
            }
            List<SysImg> imglist = queryConditionModel.getImgList();
            // A null image list throws NullPointerException here, which is rolled back and wrapped
            // as CONNECT_DB_FAIL.
            if (imglist.size() > 0) {
                String objectId = queryConditionModel.getId();
                // The old images are deleted before the new ones are inserted, so the post ends up
                // with exactly the new set and no duplicates. A post without images deletes none.
                imgMapper.deleteImgs(objectId);
                List<SysImg> list = new ArrayList<>();
                for (SysImg s : imglist) {
                    SysImg info = new SysImg();
                    info.setId(UUID.randomUUID().toString());
                    info.setImg(s.getImg());
                    info.setObject_id(queryConditionModel.getId());
                    info.setType("4");
                    list.add(info);
                }
                // The delete and the insert share one session, so a failed batch also rolls back
                // the delete and the old images remain.
                if (imgMapper.addBatch(list) < 1) {
                    throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                }
            }
            session.commit(true);
            return 1;
        } catch (Exception e) {
            if (session != null) {
                session.rollback(true);
            }
            if (e instanceof ServiceException) {
                throw (ServiceException) e;
            } else {
                throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
            }

        } finally {
            if (session != null) {
                session.close();
            }
        }
    }

    /**
     * 根据条件查询城市圈信息
     *
     * @param model
     * @return
     * @throws ServiceException
     */
    public static List<CityCircleModel> queryByList(CityCircleModel model) throws ServiceException {
        SqlSession session = null;
        try {
            // SysCode.getPager(page, rows) replaces the page value in the caller's pagination
            // object, so the model is changed in place; passing the same model again converts the
            // already converted value. A null pagination throws NullPointerException, which is
            // wrapped as CONNECT_DB_FAIL.
            model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(), model.getPagination().getRows()));
            session = SqlSessionUtil.getSessionFactory().openSession();
            CityCircleMapper mapper = session.getMapper(CityCircleMapper.class);
            List<CityCircleModel> record = mapper.queryByList(model);
            return record;
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }

    /**
     * 根据条件查询信息条数
     *
     * @param model
     * @return
     * @throws ServiceException
     */
    public static int queryByCount(CityCircleModel model) throws ServiceException {
        SqlSession session = null;
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            CityCircleMapper mapper = session.getMapper(CityCircleMapper.class);
            // Pagination is left untouched here; if the same model already went through
            // queryByList, its page field holds the converted value rather than the original.
            int record = mapper.queryByCount(model);
            return record;
        } catch (Exception e) {
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }
}
