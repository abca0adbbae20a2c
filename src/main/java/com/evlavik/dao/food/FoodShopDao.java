/*
 * Manages food-shop rows through MyBatis mappers, with each static method opening its own
 * SqlSession and closing it in finally. The two writes, add and updateInfo, span three mappers in
 * one session: the shop row, a ShopMoneyPoolModel row holding the shop's return rate, and
 * TypeCheckModel rows linking the shop to its types. They commit once at the end and roll back on
 * any failure, so those rows change together or not at all. The other methods each run a single
 * mapper call, and every failure is rethrown as a ServiceException with CONNECT_DB_FAIL, carrying
 * either the full stack trace or only the message.
 */
package com.evlavik.dao.food;

import com.evlavik.common.Constant;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.food.FoodShopMapper;
import com.evlavik.data.shop.ShopMoneyPoolMapper;
import com.evlavik.data.typeCheck.TypeCheckMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.ShopMoneyPoolModel;
import com.evlavik.model.db.TypeCheckModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class FoodShopDao {

	/**
	 * 根据条件查询实体
	 * 
	 * 
	 */
	public static FoodShopModel queryModel(FoodShopModel queryConditionModel) throws ServiceException {
		SqlSession sqlSession = null;
		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();

			FoodShopMapper mapper = sqlSession.getMapper(FoodShopMapper.class);

			// Returns the one model matching the conditions set on queryConditionModel.
			FoodShopModel model = mapper.queryModel(queryConditionModel);

			return model;

		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (sqlSession != null) {
				sqlSession.close();
			}
		}
	}
	
	/**
	 * 添加
	 * 
	 */
	public static int add(FoodShopModel queryConditionModel) throws ServiceException {
		// se keeps a ServiceException raised on purpose inside try, so the catch can rethrow it
		// unchanged instead of wrapping it a second time.
		ServiceException se = null;
		SqlSession sqlSession = null;

		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();

			FoodShopMapper mapper = sqlSession
					.getMapper(FoodShopMapper.class);
			TypeCheckMapper typeDao = sqlSession
					.getMapper(TypeCheckMapper.class);
			
			ShopMoneyPoolMapper poolDao = sqlSession
					.getMapper(ShopMoneyPoolMapper.class);
			
			//删除该会员审核状态为0的旧记录
			FoodShopModel oldModel = new FoodShopModel();
			// Before inserting, an earlier record of the same member in audit state "0" is looked
			// up and deleted in the same transaction, so a resubmission replaces it; records in
			// other audit states are kept.
			oldModel.setMember_id(queryConditionModel.getMember_id());
			oldModel.setAuditstate("0");
			oldModel = mapper.queryModel(oldModel);
			if(oldModel!=null){
				mapper.delete(oldModel.getId());
			}
			
			// An insert count below 1 counts as failure and rolls back the whole transaction,
			// including the deletion above.
			if (mapper.add(queryConditionModel) < 1) {
				se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
						AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				throw se;
			}
			//添加商家分成比例
			
			if(Constant.formatFloat2Num(queryConditionModel.getReturnrate())>0){
				// Reached only when Constant.formatFloat2Num turns the rate into a value above
				// zero; the pool row gets a fresh UUID and is linked by the id the shop model
				// holds.
				ShopMoneyPoolModel poolModel =new ShopMoneyPoolModel(UUID.randomUUID().toString(), queryConditionModel.getId(),queryConditionModel.getReturnrate());
				if (poolDao.add(poolModel) < 1) {
					se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
							AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
					throw se;
				}
			}
			//保存关联的类型记录
			List<TypeCheckModel>  typelist = queryConditionModel.getTypeList();
			// getTypeList must not return null, and an empty list stores no type rows. Each given
			// type becomes a new row with its own UUID, the given objecttypeid, the shop's id and
			// flag "0"; only objecttypeid is taken from the input.
			if(typelist.size()>0){
				
				List<TypeCheckModel> list  =new ArrayList<TypeCheckModel>();
				for (TypeCheckModel s : typelist) {
					TypeCheckModel info = new TypeCheckModel();
					info.setTypeid(UUID.randomUUID().toString());
					info.setObjecttypeid(s.getObjecttypeid());
					info.setObjectid(queryConditionModel.getId());
					info.setFlag("0");
					list.add(info);	
				}
				
				if (typeDao.addBatch(list) < 1) {
					se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
							AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
					throw se;
				}
			}
			// The commit comes only after all three mappers succeed, and the return value is
			// always 1, not a row count.
			sqlSession.commit(true);
			return 1;

		} catch (Exception e) {
			if (sqlSession != null) {
				// Undoes the deletion and every insert made by this call before the session is
				// closed.
				sqlSession.rollback(true);
			}
			// An intended ServiceException keeps its own code and message; any other exception is
			// wrapped with only its message.
			if (se != null) {
				throw se;
			} else {
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
						e.getMessage());
			}
		} finally {
			if (sqlSession != null) {
				sqlSession.close();
			}
		}
	}
	
	/**
	 * 通过id查询model
	 * 
	 */
	public static FoodShopModel queryById(String foodId) throws ServiceException {
		SqlSession sqlSession = null;
		try {
			//获取SQLSession
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			FoodShopMapper mapper = sqlSession
					.getMapper(FoodShopMapper.class);
			// Looks up one shop by foodId; the session is committed before close even though
			// nothing was written.
			FoodShopModel model = mapper.queryById(foodId);
			sqlSession.commit();
			return model;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (sqlSession != null) {
				sqlSession.close();
			}
		}
	}
	
	/**
	 * 修改外卖商店数据
	 * 
	 */
	public static int update(FoodShopModel model) throws ServiceException {
		SqlSession sqlSession = null;
		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			FoodShopMapper mapper = sqlSession
					.getMapper(FoodShopMapper.class);
			// A single selective update that leaves the pool and type rows alone; 0 means nothing
			// changed.
			int exeCount = mapper.updateBySelective(model);
			sqlSession.commit();
			return exeCount;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (sqlSession != null) {
				sqlSession.close();
			}
		}
	}
	
	/**
	 * 修改外卖商店信息
	 * 
	 */
	public static int updateInfo(FoodShopModel queryConditionModel) throws ServiceException {
		ServiceException se = null;
		SqlSession sqlSession = null;

		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();

			FoodShopMapper mapper = sqlSession
					.getMapper(FoodShopMapper.class);
			TypeCheckMapper typeDao = sqlSession
					.getMapper(TypeCheckMapper.class);

			ShopMoneyPoolMapper poolDao = sqlSession
					.getMapper(ShopMoneyPoolMapper.class);
			
			// Unlike add, nothing is deleted first, and an update touching no row aborts before
			// the pool and type rows are changed.
			if (mapper.updateBySelective(queryConditionModel) < 1) {
				se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
						AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				throw se;
			}
			//更新商家分成比例
			if(Constant.formatFloat2Num(queryConditionModel.getReturnrate())>0){
				// The pool row is matched by shop id. Because && short-circuits, the add runs only
				// when that update changed no row, and failure is raised only when both calls give
				// a count below 1. A rate not above zero leaves any existing pool row untouched.
				ShopMoneyPoolModel poolModel =new ShopMoneyPoolModel();
				poolModel.setShop_id(queryConditionModel.getId());
				poolModel.setBack_radto(queryConditionModel.getReturnrate());
				// A shop added with a rate of 0 has no pool row yet: it is added here.
				if (poolDao.updateByShopid(poolModel) < 1 && poolDao.add(new ShopMoneyPoolModel(UUID.randomUUID().toString(), queryConditionModel.getId(), queryConditionModel.getReturnrate())) < 1) {
					se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
							AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
					throw se;
				}
			}
			
			//删除旧的类型记录后重新添加
			List<TypeCheckModel>  typelist = queryConditionModel.getTypeList();
			if(typelist.size()>0){
				
				// Old type rows are replaced only when a non-empty list is given; an empty list
				// leaves them as they are.
				String objectId = queryConditionModel.getId();
				// A shop may have no old type rows, so deleting none is no failure; its first types
				// are added below.
				if (typeDao.deleteImgs(objectId) < 0) {
					se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
							AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
					throw se;
				}
				List<TypeCheckModel> list  =new ArrayList<TypeCheckModel>();
				for (TypeCheckModel s : typelist) {
					TypeCheckModel info = new TypeCheckModel();
					info.setTypeid(UUID.randomUUID().toString());
					info.setObjecttypeid(s.getObjecttypeid());
					info.setObjectid(queryConditionModel.getId());
					info.setFlag("0");
					list.add(info);	
				}
				
				if (typeDao.addBatch(list) < 1) {
					se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
							AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
					throw se;
				}
			}
			sqlSession.commit(true);
			return 1;

		} catch (Exception e) {
			if (sqlSession != null) {
				sqlSession.rollback(true);
			}
			if (se != null) {
				throw se;
			} else {
				// Unlike add, the full stack trace is kept in the wrapped exception here.
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
						ExceptionUtils.getFullStackTrace(e));
			}
		} finally {
			if (sqlSession != null) {
				sqlSession.close();
			}
		}
	}
	
	
	/**
	 * 根据会员ID查询Model
	 * 
	 * 
	 */
	public static FoodShopModel queryModelByMemberId(FoodShopModel queryShopModel) throws ServiceException {
		SqlSession sqlSession = null;
		try {
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();

			FoodShopMapper mapper = sqlSession.getMapper(FoodShopMapper.class);

			// The whole model goes to the mapper as the condition, and the result is returned
			// unchanged.
			FoodShopModel mospmodel = mapper.queryModelByMemberId(queryShopModel);

			sqlSession.commit();

			return mospmodel;

		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (sqlSession != null) {
				sqlSession.close();
			}
		}
	}
	
	/**
	 * 查询列表
	 * 
	 */
	public static List<FoodShopModel> queryList(FoodShopModel queryConditionModel) throws ServiceException {
		SqlSession sqlSession = null;
		try {
			//获取SQLSession
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			FoodShopMapper mapper = sqlSession
					.getMapper(FoodShopMapper.class);
			List<FoodShopModel> list = mapper
					.queryList(queryConditionModel);
			sqlSession.commit();
			// The list is returned exactly as the mapper gives it, with no empty-list default.
			return list;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (sqlSession != null) {
				sqlSession.close();
			}
		}
	}
	
	/**
	 * 分页查询列表
	 * 
	 */
	public static List<FoodShopModel> queryByList(FoodShopModel query) throws ServiceException {
		SqlSession sqlSession = null;
		try {
			// Overwrites the page value in the caller's own pagination object with what
			// SysCode.getPager computes from page and rows, before the session opens; the caller's
			// query keeps the changed value after the call.
			query.getPagination().setPage(SysCode.getPager(query.getPagination().getPage(), query.getPagination().getRows()));
			//获取SQLSession
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			FoodShopMapper mapper = sqlSession.getMapper(FoodShopMapper.class);
			List<FoodShopModel> list = mapper.queryByList(query);
			
			sqlSession.commit();
			return list;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (sqlSession != null) {
				sqlSession.close();
			}
		}
	}
	
	/**
	 * 查询条数
	 * 
	 */
	public static int queryByCount(FoodShopModel query) throws ServiceException {
		SqlSession sqlSession = null;
		try {
			//获取SQLSession
			sqlSession = SqlSessionUtil.getSessionFactory().openSession();
			FoodShopMapper mapper = sqlSession.getMapper(FoodShopMapper.class);
			// Returns the mapper's count without changing the query's pagination, unlike
			// queryByList.
			int count = mapper.queryByCount(query);
			return count;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,
					ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (sqlSession != null) {
				sqlSession.close();
			}
		}
	}
}
