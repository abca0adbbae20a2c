/*
 * Stores goods records together with their image rows and type-link rows, using three MyBatis
 * mappers that share one SqlSession per call. add and updateInfo write the goods row first, then
 * build fresh SysImg rows (type "2") and TypeCheckModel rows (flag "1") keyed to the goods id.
 * They commit all of it only when every step succeeds, and any failure rolls the whole session
 * back. The remaining methods each wrap a single ShopGoodsMapper call in a session of its own.
 * Failures leave as ServiceException with CONNECT_DB_FAIL, carrying either that code's own message
 * or the caught exception's message.
 */
package com.evlavik.dao.shopGoods;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.shopGoods.ShopGoodsMapper;
import com.evlavik.data.shopImg.SysImgMapper;
import com.evlavik.data.typeCheck.TypeCheckMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.ShoppingShopGoodsModel;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.db.TypeCheckModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.ibatis.session.SqlSession;

public class ShopGoodsDao {


    /**
     * Inserts a goods row, then its images and type links, in one transaction. getId() is read
     * after dao.add, so the child rows link to whatever id the model holds at that point. If
     * getImgList or getTypeList returns null, the size check throws, the session is rolled back
     * and the error is wrapped with e.getMessage().
     */
    public static int add(ShoppingShopGoodsModel queryConditionModel)
            throws ServiceException {
        SqlSession sqlSession = null;
        try {
            // myError marks failures raised deliberately in this block, so the catch below can
            // rethrow them unchanged instead of wrapping them like errors from MyBatis or the
            // driver.
            ServiceException myError = null;
            try {
                sqlSession = SqlSessionUtil.getSessionFactory().openSession();
                ShopGoodsMapper dao = sqlSession.getMapper(ShopGoodsMapper.class);
                SysImgMapper imgDao = sqlSession.getMapper(SysImgMapper.class);
                TypeCheckMapper typeDao = sqlSession.getMapper(TypeCheckMapper.class);
                int record = dao.add(queryConditionModel);
                // A count below one means no goods row was written. Throwing here skips the child
                // rows and goes to the catch, which rolls back.
                if (record < 1) {
                    myError = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                            AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                    throw myError;
                }
                List<SysImg> imglist=queryConditionModel.getImgList();
                // An empty image list skips the batch altogether, so goods can be added with no
                // images.
                if(imglist.size()>0) {
                    List<SysImg> list = new ArrayList<>();
                    // Only the image value is kept from each incoming entry, and id, owner and
                    // type are set fresh. For example, two entries yield two rows, each with a new
                    // random UUID, object_id set to the goods id and type "2".
                    for (SysImg s : imglist) {
                        SysImg info = new SysImg();
                        info.setId(UUID.randomUUID().toString());
                        info.setImg(s.getImg());
                        info.setObject_id(queryConditionModel.getId());
                        info.setType("2");
                        list.add(info);
                    }
                    // record is reused for the batch count. Fewer than one inserted row counts as
                    // failure, and the rollback then undoes the goods insert as well.
                    record = imgDao.addBatch(list);
                    if (record < 1) {
                        myError = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                                AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                        throw myError;
                    }
                }
                List<TypeCheckModel> typelist=queryConditionModel.getTypeList();
                if(typelist.size()>0) {
                    List<TypeCheckModel> list = new ArrayList<>();
                    // Only objecttypeid is kept from each entry. Each new row gets a random UUID
                    // as typeid, the goods id as objectid and flag "1".
                    for (TypeCheckModel s : typelist) {
                        TypeCheckModel info = new TypeCheckModel();
                        info.setTypeid(UUID.randomUUID().toString());
                        info.setObjecttypeid(s.getObjecttypeid());
                        info.setObjectid(queryConditionModel.getId());
                        info.setFlag("1");
                        list.add(info);
                    }
                    record = typeDao.addBatch(list);
                    if (record < 1) {
                        myError = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                                AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                        throw myError;
                    }
                }
                // The forced commit makes the goods, image and type inserts durable together.
                // Reaching this point returns 1 whatever number of child rows was written.
                sqlSession.commit(true);
                return 1;

            } catch (Exception e) {
                // Every failure path, deliberate or not, passes through here, so the rollback
                // undoes whichever of the three inserts already ran in this session.
                if (sqlSession != null) {
                    sqlSession.rollback(true);
                }
                // A deliberate failure keeps its own exception and code message, while any other
                // exception is wrapped with only its getMessage() text.
                if (myError != null) {
                    throw myError;
                } else {
                    throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());

                }
            }

        }finally {
            // The session is closed after the catch has already rolled back, and also after a
            // successful commit.
            if (sqlSession != null) {
                sqlSession.close();
            }
        }
    }

    /**
     * Reads one goods record by id through ShopGoodsMapper. Any error carries only the exception
     * message.
     */
    public static ShoppingShopGoodsModel queryById(String foodGoodId) throws ServiceException {
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            ShopGoodsMapper dao = sqlSession.getMapper(ShopGoodsMapper.class);

            ShoppingShopGoodsModel record = dao.queryById(foodGoodId);
            sqlSession.commit();
            return  record;
        } catch (Exception e) {
            throw new ServiceException(
                    AppErrorCode.CONNECT_DB_FAIL,
                    e.getMessage());
        } finally {
            if (sqlSession != null) {
                sqlSession.close();
            }
        }
    }

    /**
     * Runs a selective update on the goods row alone, leaving images and type links untouched. It
     * returns the mapper's raw count without treating zero as failure.
     */
    public static int edit(ShoppingShopGoodsModel model) throws ServiceException {
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            ShopGoodsMapper dao = sqlSession.getMapper(ShopGoodsMapper.class);

            int record = dao.updateBySelective(model);
            sqlSession.commit();
            return record;
        } catch (Exception e) {
            throw new ServiceException(
                    AppErrorCode.CONNECT_DB_FAIL,
                    e.getMessage());
        } finally {
            if (sqlSession != null) {
                sqlSession.close();
            }
        }
    }


    public static List<ShoppingShopGoodsModel> queryByList(ShoppingShopGoodsModel model) throws ServiceException {
        SqlSession sqlSession = null;
        try {
            // As in the shop queries, the page value is overwritten in place with
            // SysCode.getPager(page, rows) before the session opens. A model reused for a second
            // call therefore starts from the converted value.
            model.getPagination().setPage(
                    SysCode.getPager(model.getPagination().getPage(),
                            model.getPagination().getRows()));
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            ShopGoodsMapper dao = sqlSession.getMapper(ShopGoodsMapper.class);

            List<ShoppingShopGoodsModel> record = dao.queryByList(model);
            sqlSession.commit();
            return  record;
        } catch (Exception e) {
            throw new ServiceException(
                    AppErrorCode.CONNECT_DB_FAIL,
                    e.getMessage());
        } finally {
            if (sqlSession != null) {
                sqlSession.close();
            }
        }
    }


    /**
     * Returns ShopGoodsMapper's count for the given model, with no pagination conversion.
     */
    public static int queryByCount(ShoppingShopGoodsModel model) throws ServiceException {
        SqlSession sqlSession = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            ShopGoodsMapper dao = sqlSession.getMapper(ShopGoodsMapper.class);

            int record = dao.queryByCount(model);
            sqlSession.commit();
            return  record;
        } catch (Exception e) {
            throw new ServiceException(
                    AppErrorCode.CONNECT_DB_FAIL,
                    e.getMessage());
        } finally {
            if (sqlSession != null) {
                sqlSession.close();
            }
        }
    }


    /**
     * Updates the goods row, then, for each non-empty child list, replaces that kind of child row:
     * the mapper's deleteImgs runs for the goods id and the new list is inserted after it. An
     * empty list leaves the existing rows of that kind as they are.
     */
    public static int updateInfo(ShoppingShopGoodsModel queryConditionModel)
            throws ServiceException {
        SqlSession sqlSession = null;
        try {
            ServiceException myError = null;
            try {
                sqlSession = SqlSessionUtil.getSessionFactory().openSession();
                ShopGoodsMapper dao = sqlSession.getMapper(ShopGoodsMapper.class);
                SysImgMapper imgDao = sqlSession.getMapper(SysImgMapper.class);
                TypeCheckMapper typeDao = sqlSession.getMapper(TypeCheckMapper.class);

                int record = dao.updateBySelective(queryConditionModel);
                // Zero updated rows fails the call before any image or type change, so children
                // are never rewritten for a goods row that was not updated.
                if (record < 1) {
                    myError = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                                    AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                    throw myError;
                }
                List<SysImg> imglist=queryConditionModel.getImgList();
                if(imglist.size()>0) {
                    String objectId = queryConditionModel.getId();
                    // Goods may have no old images, so deleting none is no failure; their first
                    // images are added below.
                    record = imgDao.deleteImgs(objectId);
                    if (record < 0) {
                        myError = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                                AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                        throw myError;
                    }

                    List<SysImg> list = new ArrayList<>();
                    for (SysImg s : imglist) {
                        SysImg info = new SysImg();
                        info.setId(UUID.randomUUID().toString());
                        info.setImg(s.getImg());
                        info.setObject_id(queryConditionModel.getId());
                        info.setType("2");
                        list.add(info);
                    }
                   // The delete and this insert share the session, so if the batch fails the
                   // rollback also restores the deleted images.
                   record = imgDao.addBatch(list);
                    if (record < 1) {
                        myError = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                                AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                        throw myError;
                    }
                }
                List<TypeCheckModel> typelist=queryConditionModel.getTypeList();
                if(typelist.size()>0) {
                    String objectId = queryConditionModel.getId();
                    // The same holds for type links: goods with none gain their first ones here.
                    record = typeDao.deleteImgs(objectId);
                    if (record < 0) {
                        myError = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                                AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                        throw myError;
                    }

                    List<TypeCheckModel> list = new ArrayList<>();
                    for (TypeCheckModel s : typelist) {
                        TypeCheckModel info = new TypeCheckModel();
                        info.setTypeid(UUID.randomUUID().toString());
                        info.setObjecttypeid(s.getObjecttypeid());
                        info.setObjectid(queryConditionModel.getId());
                        info.setFlag("1");
                        list.add(info);
                    }
                    record = typeDao.addBatch(list);
                    if (record < 1) {
                        myError = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
                                AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                        throw myError;
                    }
                }
                // The forced commit applies the goods update, deletions and inserts together, and
                // the method returns 1 regardless of the child counts.
                sqlSession.commit(true);
                return 1;

            } catch (Exception e) {
                // The rollback covers the update and any deletes or inserts that already ran, so a
                // partial replacement never stays in the database.
                if (sqlSession != null) {
                    sqlSession.rollback(true);
                }
                if (myError != null) {
                    throw myError;
                } else {
                    throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());

                }
            }

        }finally {
            if (sqlSession != null) {
                sqlSession.close();
            }
        }
    }

}
